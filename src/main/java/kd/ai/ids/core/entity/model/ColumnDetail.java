/*
 * Names one column of a result export file; a list of these in order gives the column layout.
 */
package kd.ai.ids.core.entity.model;

/**
 * 结果导出文件的列信息(按列顺序)
 */
public class ColumnDetail {

    private String fieldName;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
