package kd.ai.ids.core.service;

import kd.ai.ids.core.response.parameter.IdsParameter;

public interface IIdsParameterService {
    /**
     * 获取智能数据服务地址，密钥和租户ID参数
     *
     * @param orgId 组织ID
     * @return 智能数据服务地址，密钥和租户标识
     */
	IdsParameter getIdsParameter(Long orgId);
}
