/*
 * Holds the metadata of a result export log: the ordered column definitions of the exported file.
 */
package kd.ai.ids.core.entity.model;

import java.util.List;

/**
 * 结果导出日志的元数据(ResultExportLog.metadata)
 */
public class ResultExportMetadata {

    /**
     * 结果文件每行各列的定义
     */
    private List<ColumnDetail> columnDetails;

    public List<ColumnDetail> getColumnDetails() {
        return columnDetails;
    }

    public void setColumnDetails(List<ColumnDetail> columnDetails) {
        this.columnDetails = columnDetails;
    }
}
