/*
 * Reads the IDS connection settings for an organisation from the application parameters of one
 * fixed app id and wraps them in an IdsParameter. Missing entries fall back to defaults: empty
 * strings for the server URL, app id and secret, 15000 for the read timeout and false for the MQ
 * flag.
 */
package kd.ai.ids.core.service.impl;

import java.util.Map;

import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.bos.entity.param.AppParam;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * IDS配置参数，从应用参数读取
 */
public class IdsParameterServiceImpl implements IIdsParameterService{
	
	private static final Log log = LogFactory.getLog(IdsParameterServiceImpl.class);

	@Override
	public IdsParameter getIdsParameter(Long orgId) {
		String appId = AppConstants.IDS_APP_ID;//参数所属应用的appid
		//读取应用参数
		AppParam apm = new AppParam();
		apm.setAppId(appId);
		apm.setOrgId(orgId);
		// The values are cast directly, so a stored value of another type raises
		// ClassCastException instead of falling back to the default.
		Map<String, Object> paramsMap = SystemParamServiceHelper.loadAppParameterFromCache(apm);
		
		//IDS服务器地址
		String idsServerUrl = (String) paramsMap.getOrDefault("idsserverurl","");
		//AppId
		String authorityAppId = (String) paramsMap.getOrDefault("authorityappid","");
		//AppSecret
		String authorityAppSecret = (String) paramsMap.getOrDefault("authorityappsecret","");
		//接口超时时间
		int readTimeout = (int) paramsMap.getOrDefault("readtimeout",15000);
		Boolean mqConfig = (Boolean) paramsMap.getOrDefault("mqconfig",false);
		
		IdsParameter idsParameter = new IdsParameter(idsServerUrl,authorityAppId,authorityAppSecret,readTimeout,mqConfig);
		// Only the URL and the timeout are written to the log.
		log.info("getIdsParameter : idsServerUrl={}, readTimeout={}", idsParameter.getIdsServerUrl(), idsParameter.getReadTimeout());
		return idsParameter;
	}
}
