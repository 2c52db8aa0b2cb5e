/*
 * Names one app instance of a tenant, by tenant id and app id, to ask for its app code and
 * sub-app codes.
 */
package kd.ai.ids.core.query.clientproxy.helper;

public class AppInfoQuery {

    private String tenantId;
    private String appId;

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
}
