/*
 * Record of one result export. It holds the sub-service and model type id, the result and export
 * types, the export date, the file paths, the total count, the execution status, a failure
 * message, an isLast flag and metadata text. It is a plain bean: every getter returns the stored
 * value and every setter overwrites it, with no checks.
 */
package kd.ai.ids.core.entity.model;

import java.util.Date;

public class ResultExportLog {

    private String subServiceId;

    private String fmodeltypeid;

    private String resultType;

    private Date exportDate;

    private String exportType;

    /**
     * All paths are held in one String; this class does not split or validate them.
     */
    private String filePaths;

    /**
     * Boxed Long, so null means no count was recorded, which differs from 0.
     */
    private Long totalCount;

    /**
     * Any Integer is accepted; no status values are defined or checked here.
     */
    private Integer executeStatus;

    /**
     * Independent of executeStatus; nothing here requires a message when a status is set.
     */
    private String failMsg;

    /**
     * Stored as an Integer rather than a boolean, and null when unset.
     */
    private Integer isLast;

    /**
     * Raw text; nothing here parses it.
     */
    private String metadata;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getFmodeltypeid() {
        return fmodeltypeid;
    }

    public void setFmodeltypeid(String fmodeltypeid) {
        this.fmodeltypeid = fmodeltypeid;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public Date getExportDate() {
        return exportDate;
    }

    public void setExportDate(Date exportDate) {
        this.exportDate = exportDate;
    }

    public String getExportType() {
        return exportType;
    }

    public void setExportType(String exportType) {
        this.exportType = exportType;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getExecuteStatus() {
        return executeStatus;
    }

    public void setExecuteStatus(Integer executeStatus) {
        this.executeStatus = executeStatus;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public Integer getIsLast() {
        return isLast;
    }

    public void setIsLast(Integer isLast) {
        this.isLast = isLast;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }
}
