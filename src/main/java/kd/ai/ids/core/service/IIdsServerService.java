package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.response.BaseResult;

/**
 * 智能服务接口相关方法封装，处理基础返回，以及token
 * 智能服务
 */
public interface IIdsServerService {
    /**
     * 智能服务接口通用封装
     * 1、token逻辑，又调用服务，要通过token的可能失效：失效再刷新
     * 2、异候返回处理；BaseResult
     *
     * @param orgId   组织ID
     * @param url     调用地址
     * @param content 内容参数
     * @return 结果
     */
    BaseResult getBaseResultByPost(Long orgId, String url, JSONObject content);

    /**
     * 智能服务接口通用封装，可设置超时时间
     *
     * @param orgId     组织ID
     * @param url       调用地址
     * @param content   内容参数
     * @param timeout 设置超时时间
     * @return 结果
     */
    BaseResult getBaseResultByPost(Long orgId, String url, JSONObject content, int timeout);

    /**
     * 智能服务接口通用封装，无需token时可用
     *
     * @param url        调用地址
     * @param bodyParams 内容参数
     * @return 结果
     */
    BaseResult getBaseResultByPost(String url, JSONObject bodyParams);

}
