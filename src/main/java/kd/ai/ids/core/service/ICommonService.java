package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

public interface ICommonService {
	/**
	 * 根据key值获取配置表的值
	 * @param orgId
	 * @param parameterKeys 参数key
	 * @return
	 */
	JSONObject getAppConfigParameter(Long orgId, String subServiceId,String scope,String parameterKeys);
	
	/**
	 * 根据key值获取boolean型配置表的值
	 * @param orgId
	 * @param parameterKey
	 * @return
	 */
	boolean getBooleanValue(Long orgId, String subServiceId, String scope,String parameterKey);
	
	/**
	 * 获取应用模型id
	 * @param orgId
	 * @param subServiceId
	 * @return
	 */
	JSONObject getModelConfigItem(Long orgId, String subServiceId,String fitemKeys);
	
	/**
	 * 获取权限
	 * @param orgId
	 * @param appId
	 * @return
	 */
	JSONObject getAuthorityClient(Long orgId, Long appId,String appSecret);
}
