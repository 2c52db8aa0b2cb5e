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
     * @param userId 用户ID
     * @param appId  数据应用编码
     * @param type   优先类型，0-产品租户优先，1-数据评估租户优先
     * @return 租户信息
     */
    public TenantDTO getTenantDTO(Long userId, String appId, String type);

    /**
     * 清除缓存数据
     * @param userId
     * @param appId
     * @param type
     */
    public void clearCache(Long userId, String appId, String type);

    /**
     * 查询租户基本信息
     * @param appId
     * @return
     */
    public TenantExtra getTenantExtra(String appId);
}
