/*
 * Plain data holder for one task record from the server, with getters and setters only and no
 * checks, so each field holds whatever deserialization or a caller set. taskType and status are
 * boxed Integer values that may be null, while mod, executeInterval and executeIntervalUnit are
 * primitives that read as false or 0 when the server leaves them out. The three time fields stay
 * as text and are not parsed here.
 */
package kd.ai.ids.core.response.server;

/**
 * 服务端的任务信息(上传任务或查询任务)
 */
public class TaskQueryResult {
    private String tenantId;
    private String appId;
    /**
     * 任务类型 TaskTypeEnum
     */
    private Integer taskType;
    private String modelVersionId;
    private String subServiceId;
    private String name;
    private String description;
    /**
     * 任务状态 TaskStatusEnum
     */
    private Integer status;
    /**
     * 是否已修改,待同步为调度计划
     */
    private boolean mod;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String beginTime;
    /**
     * Kept as text like beginTime; DateUtils.parseDate with the beginTime pattern turns such text
     * into a Date, and gives null for empty or non-matching text.
     */
    private String executeTime;
    private String endTime;
    /**
     * Count of units named by executeIntervalUnit; it is 0 when absent because the field is a
     * primitive int, not a nullable Integer.
     */
    private int executeInterval;
    /**
     * ExecuteIntervalUnitEnum
     */
    private int executeIntervalUnit;
    /**
     * Held as raw text; nothing in this class checks its syntax.
     */
    private String cron;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Can return null, unlike the int interval getters, so unboxing it straight into an int throws
     * NullPointerException when the server sent no type.
     */
    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public String getModelVersionId() {
        return modelVersionId;
    }

    public void setModelVersionId(String modelVersionId) {
        this.modelVersionId = modelVersionId;
    }

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Boolean getter named isMod rather than getMod, so bean-based JSON mapping exposes the
     * property as mod.
     */
    public boolean isMod() {
        return mod;
    }

    public void setMod(boolean mod) {
        this.mod = mod;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getExecuteInterval() {
        return executeInterval;
    }

    public void setExecuteInterval(int executeInterval) {
        this.executeInterval = executeInterval;
    }

    public int getExecuteIntervalUnit() {
        return executeIntervalUnit;
    }

    public void setExecuteIntervalUnit(int executeIntervalUnit) {
        this.executeIntervalUnit = executeIntervalUnit;
    }

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }
}
