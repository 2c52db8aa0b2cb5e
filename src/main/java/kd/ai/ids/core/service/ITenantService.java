package kd.ai.ids.core.service;

import kd.ai.ids.core.entity.model.TenantExtra;
import kd.ai.ids.core.response.server.TenantDTO;

/**
 * 该类定义了数据家族租户信息查询功能
 */
public interface ITenantService {
    /**
     * 功能描述: 用户租户ID关系检查(数据家族订阅用户与产品用户的关系)
     *
     * @param orgId 组织ID
     * @param customerId  客户ID
     * @param dbId   数据中心ID
     * @return 租户信息
     */
    public TenantDTO getTenantDTO(Long orgId, String customerId, String dbId);

    /**
     * 清除缓存数据
     * @param orgId
     * @param customerId
     * @param dbId
     */
    public void clearCache(Long orgId, String customerId, String dbId);

    /**
     * 查询租户基本信息
     * @param tenantId
     * @return
     */
    public TenantExtra getTenantExtra(String tenantId);
}
