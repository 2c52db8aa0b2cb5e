/*
 * Describes a request for one dashboard: its id, the tenant and sub-service it belongs to, whether
 * a guest token should also be produced, and a list of filter conditions.
 */
package kd.ai.ids.core.query.clientproxy;

import java.util.List;

public class GetDashboardQuery {

    /**
     * 仪表板ID
     */
    private Long id;

    /**
     * 商家请求标记  必填
     */
    private String tenantId;

    /**
     * 子服务id 必填
     */
    private String subServiceId;

    /**
     * 是否需要生成匿名token 非必填
     */
    private boolean needGuestToken = false;

    /**
     * 过滤条件
     */
    private List<GetDashboardFilterQuery> filters;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public boolean isNeedGuestToken() {
        return needGuestToken;
    }

    /**
     * needGuestToken is a primitive boolean preset to false, so it can never be null, and a caller
     * that never sets it asks for no guest token.
     */
    public void setNeedGuestToken(boolean needGuestToken) {
        this.needGuestToken = needGuestToken;
    }

    public List<GetDashboardFilterQuery> getFilters() {
        return filters;
    }

    /**
     * The caller's list reference is kept as is, so later changes to that list show through
     * getFilters, and a null list stays null.
     */
    public void setFilters(List<GetDashboardFilterQuery> filters) {
        this.filters = filters;
    }
}
