/*
 * Gathers what is needed to start a detail log for importing one entity's data under a parent
 * execution log. It covers the entity id and name, the target table, the total row count, the
 * upload type, the compressed size and the file path. For incremental loads it also holds the
 * latest and smallest increment conditions. The parent is held as an ExecuteLog object, not as an
 * id.
 */
package kd.ai.ids.core.query.clientproxy;

public class InitExecuteDetailLogQuery {
    private ExecuteLog executeLog;
    /**
     * 单据标识
     */
    private String entityId;
    /**
     * 单据名称
     */
    private String entityName;
    /**
     * 表名
     */
    private String tableName;
    /**
     * 数据总量
     */
    private Long totalCount;
    /**
     * 导入类型
     */
    private Integer uploadType;
    /**
     * 增量条件，比如最新一天日期
     */
    private String incrementCondition;
    /**
     * 压缩数据总量
     */
    private Long compressDataSize;
    /**
     * 如果是增量，增量条件最小值
     */
    private String minIncrementCondition;
    /**
     * 文件路径
     */
    private String filePath;

    public ExecuteLog getExecuteLog() {
        return executeLog;
    }

    /**
     * The given ExecuteLog reference is kept as is, so this query and its caller share one parent
     * object.
     */
    public void setExecuteLog(ExecuteLog executeLog) {
        this.executeLog = executeLog;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getUploadType() {
        return uploadType;
    }

    public void setUploadType(Integer uploadType) {
        this.uploadType = uploadType;
    }

    public String getIncrementCondition() {
        return incrementCondition;
    }

    /**
     * Increment bounds are free text, such as a date string. Nothing here compares
     * incrementCondition with minIncrementCondition or checks that the minimum comes first.
     */
    public void setIncrementCondition(String incrementCondition) {
        this.incrementCondition = incrementCondition;
    }

    public Long getCompressDataSize() {
        return compressDataSize;
    }

    /**
     * Unlike the primitive long of the same name in IncSyncCountQuery, this compressDataSize is a
     * boxed Long that starts as null.
     */
    public void setCompressDataSize(Long compressDataSize) {
        this.compressDataSize = compressDataSize;
    }

    public String getMinIncrementCondition() {
        return minIncrementCondition;
    }

    public void setMinIncrementCondition(String minIncrementCondition) {
        this.minIncrementCondition = minIncrementCondition;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
