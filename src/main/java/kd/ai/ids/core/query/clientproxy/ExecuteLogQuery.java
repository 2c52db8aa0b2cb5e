/*
 * Carries the filters and paging for a paged lookup of execution logs, where sub-service id, model
 * version id and task type narrow the rows and current and size pick the page.
 */
package kd.ai.ids.core.query.clientproxy;

/**
 * @Description 执行日志分页查询对象
 */
public class ExecuteLogQuery {
    /**
     * 子服务实例id
     */
    private String subServiceId;
    /**
     * 模型版本id
     */
    private String modelVersionId;
    /**
     * 模型任务类型
     */
    private Integer taskType;
    /**
     * 当前页
     */
    private Long current = 1L;
    /**
     * 分页大小
     */
    private Long size = 10L;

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

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public Long getCurrent() {
        return current;
    }

    /**
     * The value is stored with no check, so null or zero replaces the default first page of 1.
     */
    public void setCurrent(Long current) {
        this.current = current;
    }

    public Long getSize() {
        return size;
    }

    /**
     * The value is stored unchecked, so null replaces the default page size of 10.
     */
    public void setSize(Long size) {
        this.size = size;
    }
}
