/*
 * Names one sub-service of a tenant, to ask for the state of its tasks.
 */
package kd.ai.ids.core.query.clientproxy.helper;

public class TaskInfoQuery {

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
