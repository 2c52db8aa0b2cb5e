package kd.ai.ids.core.service;

import kd.ai.ids.core.response.server.TenantModelInfoDTO;

/**
 * 租户模型服务接口
 */
public interface ITenantModelService {
    /**
     * 返回经过修改的租户模型上传的时间状态等的
     *
     * @param userId    用户ID
     * @param subappid 子应用id
     * @return 该应用的租户数据模型信息，无对应信息是返回{@code null}
     */
    TenantModelInfoDTO getTenantModelInfo(Long userId, String subappid);

    /**
     * 与智能服务同步模型参数
     *
     * @param userId    用户ID
     * @param subappid 子应用Id
     * @param appid 应用Id
     * @param authtoken   认证保证符（智能服务接口调用时使用）
     */
    void syncTenantModel(Long userId, String subappid,String appid, String authtoken);
}
