/*
 * Describes a tenant: its identifiers, name, source, description, area, data centre, a permission
 * value and version information. Every field is a String except idsPermission, so the other
 * properties are null until set while idsPermission starts at zero. Nothing here validates the
 * values or relates them to each other.
 */
package kd.ai.ids.core.response.server;

public class TenantDTO {
    private String tenantId;
    private String customerId;
    /**
     * This field is held as plain text and returned unchanged by getSecret.
     */
    private String secret;
    private String tenantName;
    private String tenantSource;
    private String tenantDesc;
    private String tenantArea;
    /**
     * dataCenter and dataCenterId are set independently, and nothing checks that they agree.
     */
    private String dataCenter;
    private String dataCenterId;
    /**
     * This field is an int, so a DTO filled without it reports 0, which cannot be told apart from
     * an explicit 0.
     */
    private int    idsPermission;

    private String productVersion;

    /**
     * Kept as a String with no parsing, so it holds whatever format the sender used.
     */
    private String productVersionUtime;

    /**
     * Independent of productVersion, so updating one does not touch the other.
     */
    private String idsVersion;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTenantSource() {
        return tenantSource;
    }

    public void setTenantSource(String tenantSource) {
        this.tenantSource = tenantSource;
    }

    public String getTenantDesc() {
        return tenantDesc;
    }

    public void setTenantDesc(String tenantDesc) {
        this.tenantDesc = tenantDesc;
    }

    public String getTenantArea() {
        return tenantArea;
    }

    public void setTenantArea(String tenantArea) {
        this.tenantArea = tenantArea;
    }

    public String getDataCenter() {
        return dataCenter;
    }

    public void setDataCenter(String dataCenter) {
        this.dataCenter = dataCenter;
    }

    public String getDataCenterId() {
        return dataCenterId;
    }

    public void setDataCenterId(String dataCenterId) {
        this.dataCenterId = dataCenterId;
    }

    public int getIdsPermission() {
        return idsPermission;
    }

    public void setIdsPermission(int idsPermission) {
        this.idsPermission = idsPermission;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getProductVersionUtime() {
        return productVersionUtime;
    }

    public void setProductVersionUtime(String productVersionUtime) {
        this.productVersionUtime = productVersionUtime;
    }

    public String getIdsVersion() {
        return idsVersion;
    }

    public void setIdsVersion(String idsVersion) {
        this.idsVersion = idsVersion;
    }
}
