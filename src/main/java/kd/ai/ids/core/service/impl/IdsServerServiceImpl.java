/*
 * Performs the HTTP calls to the IDS server for the other services. All public overloads replace
 * the caller's orgId with the root organisation id and then funnel into getBaseResult. That method
 * loads the IdsParameter, obtains an access token and sends the JSON body with the token in the
 * headers. It logs the request and the reply, and maps the reply's data, description,
 * descriptionCn and errcode fields into a BaseResult. A missing token or a failing call yields
 * SERVICE_UNAVAILABLE, and an empty or unparseable reply yields FAIL.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kd.ai.ids.core.cache.AppCache;
import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IAuthService;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.CommonUtil;
import kd.ai.ids.core.utils.HttpUtils;
import kd.bos.api.client.HttpMethod;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * IDS服务
 */
public class IdsServerServiceImpl implements IIdsServerService {
	private static final Log log = LogFactory.getLog(IIdsServerService.class);
	
	
	@Override
	public BaseResult getBaseResultByPost(Long orgId, String apiPath, JSONObject paramJo) {
		// Overwriting orgId here means the value callers pass has no effect on parameters or
		// token.
		orgId = OrgUnitServiceHelper.getOrgService().getRootOrgId();
		// A timeout of -1 tells getBaseResult to use the configured read timeout.
		return getBaseResult(orgId, apiPath, paramJo, HttpMethod.POST,-1);
	}
	
	@Override
	public BaseResult getBaseResultByPost(Long orgId, String apiPath, JSONObject paramJo, int timeout) {
		orgId = OrgUnitServiceHelper.getOrgService().getRootOrgId();
		return getBaseResult(orgId, apiPath, paramJo, HttpMethod.POST,timeout);
	}
	
	@Override
	public BaseResult getBaseResultByPost(String apiPath, JSONObject paramJo) {
		long orgId = OrgUnitServiceHelper.getOrgService().getRootOrgId();
		return getBaseResult(orgId, apiPath, paramJo, HttpMethod.POST,-1);
	}
	
	private BaseResult getBaseResult(Long orgId,String apiPath,JSONObject paramJo,HttpMethod httpMethod, int timeout) {
		String paramStr = JSONObject.toJSONString(paramJo);
		log.info("#####[{}] orgId:{}, apiPath:{}, paramJo:{}",httpMethod.name(),orgId, apiPath, paramStr);

		//服务端参数
		IdsParameter idsParameter = Services.get(IIdsParameterService.class).getIdsParameter(orgId);
        // Any timeout of zero or less is replaced by the IdsParameter read timeout, which is 15000
        // when nothing is configured.
        if(timeout<=0){
            timeout = idsParameter.getReadTimeout();
        }
		//获取访问令牌
		String token = Services.get(IAuthService.class).getAccessToken(idsParameter);

		// Without a token no request is sent, and SERVICE_UNAVAILABLE is returned from the end of
		// the method.
		if(StringUtils.isNotEmpty(token)) {
			//请求url
			String url = idsParameter.getIdsServerUrl() + apiPath;			
			
			//请求头部参数
			Map<String,String> headerMap = new HashMap<>();
			headerMap.put("auth-type", "token");
			headerMap.put("token", token);

			//参数
			String paramsStr = paramJo != null? paramJo.toJSONString():null;
			
			//调用http接口
			String result = null;
			try {
				// Every caller in this class passes POST, so the GET branch is not reached from
				// here.
				if (StringUtils.equalsIgnoreCase(httpMethod.name(), HttpMethod.GET.name())) {
					result = HttpUtils.doGet(url, headerMap, JSON.parseObject(paramsStr), AppConstants.DEFAULT_CONNECTION_TIMEOUT, timeout);
				} else {
					result = HttpUtils.doPostJson(url, paramsStr, headerMap, AppConstants.DEFAULT_CONNECTION_TIMEOUT, timeout);
				}
				String printResult = result;
				// Report detail replies are cut to 500 characters for the log only; the full
				// result is still parsed below.
				if(url.contains("/ids/clientproxy/data/analysis/report/detail")) {
					printResult = StringUtils.isNotEmpty(printResult) && printResult.length()>500?printResult.substring(0, 500):printResult;
				}
				log.info("#####[{}] apiFullUrl:{} paramJo:{} result:{}",httpMethod.name(),url,paramStr,printResult);
			} catch (Exception e) {
				log.info(CommonUtil.getStackTrace(e));
				return new BaseResult(BaseResult.SERVICE_UNAVAILABLE);
			}
			
			// A null, empty or non-JSON reply leads to FAIL; a reply without "errcode"
			// leaves errcode null.
			JSONObject resultJo;
			try {
				resultJo = JSONObject.parseObject(result);
			} catch (JSONException e) {
				resultJo = null;
			}
			BaseResult baseResult = new BaseResult();
			if (resultJo != null) {
				baseResult.setData(resultJo.get("data"));
				baseResult.setDescription(resultJo.getString("description"));
				baseResult.setDescriptionCn(resultJo.getString("descriptionCn"));
				baseResult.setErrcode(resultJo.getInteger("errcode"));
				// Only the shared "AccessToken" cache entry is removed; this request still returns
				// the server's error to the caller.
				if (Objects.equals(baseResult.getErrcode(), BaseResult.INVALID_ACCESS_TOKEN)) {//令牌无效时清除缓存的令牌
					AppCache.get().remove(AuthServiceImpl.KEY_ACCESS_TOKEN);
				}
			}else {
				baseResult.setErrcode(BaseResult.FAIL);
			}
			return baseResult;
		}
		
		return new BaseResult(BaseResult.SERVICE_UNAVAILABLE);
	}
}
