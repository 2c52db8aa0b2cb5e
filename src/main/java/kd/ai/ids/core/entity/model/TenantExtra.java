/*
 * Per-tenant settings for a common scheduled task (its id, cron expression and rebuild flag) and
 * text ranges for catalog and entity sync. It is a plain bean with no validation.
 */
package kd.ai.ids.core.entity.model;

public class TenantExtra {

    private String tenantId;

    private String commonTaskId;

    /**
     * Stored as text; this class does not parse or validate the cron expression.
     */
    private String commonTaskCron;

    /**
     * Boxed Integer, null unless set; no values are checked.
     */
    private Integer commonTaskRebuild;

    /**
     * Stored as a plain String whose format is not checked here.
     */
    private String catalogSyncRange;

    private String entitySyncRange;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCommonTaskId() {
        return commonTaskId;
    }

    public void setCommonTaskId(String commonTaskId) {
        this.commonTaskId = commonTaskId;
    }

    public String getCommonTaskCron() {
        return commonTaskCron;
    }

    public void setCommonTaskCron(String commonTaskCron) {
        this.commonTaskCron = commonTaskCron;
    }

    public Integer getCommonTaskRebuild() {
        return commonTaskRebuild;
    }

    public void setCommonTaskRebuild(Integer commonTaskRebuild) {
        this.commonTaskRebuild = commonTaskRebuild;
    }

    public String getCatalogSyncRange() {
        return catalogSyncRange;
    }

    public void setCatalogSyncRange(String catalogSyncRange) {
        this.catalogSyncRange = catalogSyncRange;
    }

    public String getEntitySyncRange() {
        return entitySyncRange;
    }

    public void setEntitySyncRange(String entitySyncRange) {
        this.entitySyncRange = entitySyncRange;
    }
}
