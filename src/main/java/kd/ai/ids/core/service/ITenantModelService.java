package kd.ai.ids.core.service;

import kd.ai.ids.core.response.server.TenantModelInfoDTO;

/**
 * 租户模型服务接口
 */
public interface ITenantModelService {
    /**
     * 返回经过修改的租户模型上传的时间状态等的
     *
     * @param orgId    组织ID
     * @param tenantId 租户id
     * @return 该应用的租户数据模型信息，无对应信息是返回{@code null}
     */
    TenantModelInfoDTO getTenantModelInfo(Long orgId, String tenantId);

    /**
     * 与智能服务同步模型参数
     *
     * @param orgId    组织ID
     * @param description 同步描述
     * @param tenantId 租户Id
     * @param productVersion   产品版本
     */
    void syncTenantModel(Long orgId, String description,String tenantId, String productVersion);
}
