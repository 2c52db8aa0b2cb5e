/*
 * Holds an algorithm result type's string id and how many days its results are kept.
 */
package kd.ai.ids.core.entity.model;

/**
 * 算法结果类型
 */
public class ResultType {

    private String id;

    /**
     * 结果保留期限(天) RetentionPeriodEnum
     */
    private Integer retentionPeriod;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Boxed, so the retention period is null when the server sent none.
     */
    public Integer getRetentionPeriod() {
        return retentionPeriod;
    }

    public void setRetentionPeriod(Integer retentionPeriod) {
        this.retentionPeriod = retentionPeriod;
    }
}
