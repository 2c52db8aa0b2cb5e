/*
 * Carries an entity catalog sync to the server. It holds the tenant id, the catalog as a JSON
 * string, a description, the product version and an update flag. Each field has a plain getter and
 * setter.
 */
package kd.ai.ids.core.query.clientserver;

/**
 * 同步实体目录至服务端
 */
public class EntityCatalogSyncQuery {

    /**
     * Tenant the catalog belongs to, as a string.
     */
    private String tenantId;

    /**
     * 实体目录(EntityCatalog的JSON)
     */
    private String catalog;

    /**
     * Free text sent along with the catalog.
     */
    private String description;

    /**
     * 产品版本
     */
    private String k3CloudVersion;

    /**
     * 是否更新 YesNoEnum
     */
    private Integer isUpdate;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getK3CloudVersion() {
        return k3CloudVersion;
    }

    public void setK3CloudVersion(String k3CloudVersion) {
        this.k3CloudVersion = k3CloudVersion;
    }

    /**
     * Boxed, so the flag is null when unset; the server gets no value then.
     */
    public Integer getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(Integer isUpdate) {
        this.isUpdate = isUpdate;
    }
}
