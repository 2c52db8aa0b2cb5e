/*
 * Holds the upload totals for one table: its database and table names, the uploaded record count
 * and the uploaded file paths.
 */
package kd.ai.ids.core.entity.model;

/**
 * 一张表上传的数据量和文件路径
 */
public class TableCount {

    private String dbName;

    private String tblName;

    /**
     * 已上传的记录数
     */
    private Long logCount;

    /**
     * 上传的文件路径,多个以逗号分隔
     */
    private String filePath;

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getTblName() {
        return tblName;
    }

    public void setTblName(String tblName) {
        this.tblName = tblName;
    }

    /**
     * The count is a boxed Long, null when unset, so summing counts needs a null check.
     */
    public Long getLogCount() {
        return logCount;
    }

    public void setLogCount(Long logCount) {
        this.logCount = logCount;
    }

    /**
     * Splitting on commas yields each path; a single file gives a string with no comma.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
