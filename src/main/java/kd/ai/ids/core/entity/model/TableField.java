/*
 * Describes one field of an uploaded table: its column name, the property used to query entity
 * data, its type and a comment.
 */
package kd.ai.ids.core.entity.model;

/**
 * 上传表的字段
 */
public class TableField {

    /**
     * 字段名称(上传表的列名)
     */
    private String fieldName;

    /**
     * 字段标识(查询实体数据用的属性)
     */
    private String tableFieldName;

    /**
     * The field type is a plain string, not an enum, so any value the server sends is kept.
     */
    private String fieldType;

    /**
     * 字段说明
     */
    private String comment;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getTableFieldName() {
        return tableFieldName;
    }

    public void setTableFieldName(String tableFieldName) {
        this.tableFieldName = tableFieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
