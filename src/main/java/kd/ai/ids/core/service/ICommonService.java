package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

public interface ICommonService {
	/**
	 * 根据key值获取配置表的值
	 * @param userId
	 * @param parameterKey 参数key
	 * @return
	 */
	JSONObject getAppConfigParameter(Long userId, String parameterKey,String value,String subappid);
	
	/**
	 * 根据key值获取boolean型配置表的值
	 * @param userId
	 * @param parameterKey
	 * @return
	 */
	boolean getBooleanValue(Long userId, String parameterKey, String value,String subappid);
	
	/**
	 * 获取应用模型id
	 * @param userId
	 * @param appId
	 * @return
	 */
	JSONObject getModelConfigItem(Long userId, String appId,String subappid);
	
	/**
	 * 获取权限
	 * @param userId
	 * @param permissionItemId
	 * @return
	 */
	JSONObject getAuthorityClient(Long userId, Long permissionItemId,String appId);
}
