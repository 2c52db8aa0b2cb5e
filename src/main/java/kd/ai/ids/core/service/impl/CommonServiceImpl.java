/*
 * Wraps IIdsServerService POST calls that read app configuration parameters, model configuration
 * items and an authority client record for an organization. Each lookup returns the response data
 * as a JSONObject only when errcode equals BaseResult.SUCCESS and data is present, and returns
 * null otherwise; getBooleanValue builds on getAppConfigParameter.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.ICommonService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;

/**
 * 通用服务实现
 * 
 */
public class CommonServiceImpl implements ICommonService {

	@Override
	public JSONObject getAppConfigParameter(Long orgId, String subServiceId, String scope, String parameterKeys) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subServiceId);
		paramsJo.put("scope", scope);
		paramsJo.put("parameterKeys", parameterKeys);

		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/clientproxy/app/config/parameter", paramsJo);

		// Both conditions are required; a successful response with no data also gives null.
		if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
			return baseResult.getDataAsJSONObject();
		}

		return null;

	}

	/**
	 * Sends the single key as parameterKeys and expects data shaped like {"key": {"value": true}},
	 * which yields true; a null result, an absent key or an absent "value" gives false.
	 */
	@Override
	public boolean getBooleanValue(Long orgId, String subServiceId, String scope, String parameterKey) {
		JSONObject appConfigParameterJo = getAppConfigParameter(orgId, subServiceId, scope, parameterKey);

		boolean value = false;
		if (appConfigParameterJo != null && appConfigParameterJo.getJSONObject(parameterKey) != null) {
			value = appConfigParameterJo.getJSONObject(parameterKey).getBooleanValue("value");
		}

		return value;
	}

	@Override
	public JSONObject getModelConfigItem(Long orgId, String subServiceId, String fitemKeys) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subServiceId);
		// The request uses the lowercase key "fitemkeys", not the camelCase spelling of the
		// parameter.
		paramsJo.put("fitemkeys", fitemKeys);

		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/data/idsbiz/model/config/item", paramsJo);
		if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
			return baseResult.getDataAsJSONObject();
		}

		return null;
	}

	/**
	 * Sends appId and appSecret in the POST body and returns the client record from data, or null.
	 */
	@Override
	public JSONObject getAuthorityClient(Long orgId, Long appId, String appSecret) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("appId", appId);
		paramsJo.put("appSecret", appSecret);
		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/clientproxy/authority/client/get", paramsJo);
		if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
			return baseResult.getDataAsJSONObject();
		}

		return null;

	}

}
