/*
 * Names one sub-app instance (sub-service) of a tenant, to ask for its code, name, sub-strategy
 * and algorithm parameters.
 */
package kd.ai.ids.core.query.clientproxy.helper;

public class SubInfoQuery {

    private String tenantId;
    private String subServiceId;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }
}
