/*
 * Gathers the values used to open a new execution log for running a model version in a
 * sub-service. It records the execution and task kind, the model and its category, the execution
 * center's ip and port, the client and app that started the run, the tenant name, the task name
 * and the retry type. Every field starts null, and every setter stores its argument unchecked.
 */
package kd.ai.ids.core.query.clientproxy;

public class InitExecuteLogQuery {
    /**
     * 子服务实例
     */
    private String subServiceId;
    /**
     * 版本id
     */
    private String modelVersionId;
    /**
     * 执行类型
     */
    private Integer executeType;
    /**
     * 任务类型  1=手动任务，2=周期性任务，3=从执行中心重试任务
     */
    private Integer taskType;
    /**
     * 模型id
     */
    private String modelId;
    /**
     * 执行ip
     */
    private String executeIp;
    /**
     * 执行中心端口
     */
    private String executePort;
    /**
     * 客户端标识
     */
    private String clientId;
    /**
     * 客户端模式（0请选择，1负责人，2线下客户，3线上客户）
     */
    private String clientPattern;
    /**
     * 客户端应用标识
     */
    private String appId;
    /**
     * 租户名
     */
    private String tenantName;
    /**
     * 任务名称
     */
    private String taskName;
    /**
     * 重试类型
     */
    private Integer retryType;
    /**
     * 模型分类
     */
    private String fmodeltypeid;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getModelVersionId() {
        return modelVersionId;
    }

    public void setModelVersionId(String modelVersionId) {
        this.modelVersionId = modelVersionId;
    }

    public Integer getExecuteType() {
        return executeType;
    }

    public void setExecuteType(Integer executeType) {
        this.executeType = executeType;
    }

    public Integer getTaskType() {
        return taskType;
    }

    /**
     * The field comment lists codes 1, 2 and 3, but any Integer, including null, is accepted as
     * given.
     */
    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getExecuteIp() {
        return executeIp;
    }

    public void setExecuteIp(String executeIp) {
        this.executeIp = executeIp;
    }

    public String getExecutePort() {
        return executePort;
    }

    /**
     * The port is held as a String, not a number, so it is passed on with no range or format
     * check.
     */
    public void setExecutePort(String executePort) {
        this.executePort = executePort;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientPattern() {
        return clientPattern;
    }

    /**
     * clientPattern is a String even though its documented choices are numeric codes 0 to 3.
     * Compare it with strings such as "1", since equals against an Integer is always false.
     */
    public void setClientPattern(String clientPattern) {
        this.clientPattern = clientPattern;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Integer getRetryType() {
        return retryType;
    }

    /**
     * retryType has no documented codes in this class and is stored separately from taskType, so
     * setting one never changes the other.
     */
    public void setRetryType(Integer retryType) {
        this.retryType = retryType;
    }

    public String getFmodeltypeid() {
        return fmodeltypeid;
    }

    /**
     * fmodeltypeid keeps its all-lower-case name, unlike the camel-case fields, and its getter and
     * setter follow that spelling.
     */
    public void setFmodeltypeid(String fmodeltypeid) {
        this.fmodeltypeid = fmodeltypeid;
    }

}
