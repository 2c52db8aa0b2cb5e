/*
 * Identifies a tenant by a customer id together with a data center id. Both are plain strings that
 * remain null until their setters are called.
 */
package kd.ai.ids.core.query.clientproxy.helper;

/**
 * @description 商家查询对象
 */
public class TenantInfoQuery {

    /**
     * 客户id
     */
    private String customerId;

    /**
     * 数据中心id
     */
    private String dataCenterId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDataCenterId() {
        return dataCenterId;
    }

    public void setDataCenterId(String dataCenterId) {
        this.dataCenterId = dataCenterId;
    }
}
