/*
 * Carries an entity structure sync to the server. It holds the tenant and its model version, the
 * app, the entity's id, name and table, the structure as a JSON string and the product version.
 * Each field has a plain getter and setter.
 */
package kd.ai.ids.core.query.clientserver;

/**
 * 同步实体结构至服务端
 */
public class EntityStructSyncQuery {

    private String tenantId;

    /**
     * Model version of the tenant, sent as a string next to the tenant id.
     */
    private String tenantModelVersion;

    /**
     * The app the entity belongs to.
     */
    private String appId;

    /**
     * Entity id and name identify the entity whose structure is sent.
     */
    private String entityId;

    private String entityName;

    /**
     * Table the entity's rows are stored in, as Entity.tableName holds it.
     */
    private String tableName;

    /**
     * 实体结构(Entity的JSON)
     */
    private String struct;

    /**
     * 产品版本
     */
    private String k3CloudVersion;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantModelVersion() {
        return tenantModelVersion;
    }

    public void setTenantModelVersion(String tenantModelVersion) {
        this.tenantModelVersion = tenantModelVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    /**
     * Returns the JSON text unparsed; readers must parse it into Entity themselves.
     */
    public String getStruct() {
        return struct;
    }

    public void setStruct(String struct) {
        this.struct = struct;
    }

    public String getK3CloudVersion() {
        return k3CloudVersion;
    }

    public void setK3CloudVersion(String k3CloudVersion) {
        this.k3CloudVersion = k3CloudVersion;
    }
}
