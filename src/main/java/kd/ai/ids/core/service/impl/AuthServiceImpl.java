/*
 * Gets an access token for calls to the IDS server in two steps: the app id and secret from
 * IdsParameter are exchanged for an app token, and the app token is then exchanged for an access
 * token. Both tokens are kept in AppCache under fixed keys and reused only after the server
 * confirms them through the matching check endpoint. A failed fetch stores the "error" marker
 * under the same key for 10 seconds. The check methods turn any exception or unexpected response
 * into false, and getAccessToken returns an empty string when no token could be obtained.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

import kd.ai.ids.core.cache.AppCache;
import kd.ai.ids.core.query.auth.CheckAccessTokenRequest;
import kd.ai.ids.core.query.auth.CheckAppTokenRequest;
import kd.ai.ids.core.query.auth.GetAccessTokenRequest;
import kd.ai.ids.core.query.auth.GetAppTokenRequest;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.auth.GetAccessTokenResult;
import kd.ai.ids.core.response.auth.GetAppTokenResult;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IAuthService;
import kd.ai.ids.core.utils.CommonUtil;
import kd.ai.ids.core.utils.HttpUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * 统一认证服务
 * 
 */
public class AuthServiceImpl implements IAuthService {
	private static final Log log = LogFactory.getLog(AuthServiceImpl.class);

	/** 缓存AccessToken的key */
	public static final String KEY_ACCESS_TOKEN = "AccessToken";

	/** 异常情况标识 */
	private static final String KEY_ERROR = "error";

	/** 缓存AppToken的key */
	public static final String KEY_APP_TOKEN = "AppToken";

	/**
	 * Passed as both timeout arguments to every HttpUtils.doPostJson call in this class.
	 */
	private static final int TIME_OUT = 1500;

	/**
	 * Serves the cached access token while the server still accepts it; otherwise gets a fresh app
	 * token and exchanges it for a new access token.
	 */
	@Override
	public String getAccessToken(IdsParameter idsParameter) {
		String accessToken;

		accessToken = AppCache.get().get(KEY_ACCESS_TOKEN);

		// checkAccessToken also demands more than 600 seconds (5 * 60 * 2) of remaining life, so a
		// cached token reporting 600 or fewer is replaced before it expires.
		if (StringUtils.isNotEmpty(accessToken) && checkAccessToken(idsParameter, accessToken)) {
			// The error marker means a recent fetch failed; an empty string is returned in place
			// of the marker.
			if (KEY_ERROR.equals(accessToken)) {
				return StringUtils.EMPTY;
			}
			return accessToken;
		}
		// Cleared so that every failure path below ends by returning an empty string.
		accessToken = "";
		GetAppTokenRequest getAppTokenRequest = new GetAppTokenRequest();
		getAppTokenRequest.setAppId(idsParameter.getAuthorityAppId());
		getAppTokenRequest.setAppSecret(idsParameter.getAuthorityAppSecret());
		// getAppToken consults its own cache entry first, so a valid app token is not fetched
		// again.
		String appToken = getAppToken(idsParameter, getAppTokenRequest);
		// appToken获取成功，调用 getAccessToken 接口获取 AccessToken
		if (StringUtils.isNotEmpty(appToken) && checkAppToken(idsParameter, appToken)) {
			try {
				GetAccessTokenRequest getAccessTokenRequest = new GetAccessTokenRequest();
				getAccessTokenRequest.setAppToken(appToken);

				// The request body is the JSON form of GetAccessTokenRequest, which carries only
				// the app token.
				String result = HttpUtils.doPostJson(idsParameter.getIdsServerUrl() + "/ids/auth/common/authority/getAccessToken",
						JSONObject.toJSONString(getAccessTokenRequest), null, TIME_OUT, TIME_OUT);

				JSONObject resultJo = JSON.parseObject(result);

				// The "data" member is serialized again and parsed into GetAccessTokenResult; with
				// no "data", the result stays null, nothing is cached and the empty string is
				// returned.
				GetAccessTokenResult getAccessTokenResult = resultJo.get("data") == null ? null
						: JSONObject.parseObject(JSONObject.toJSONString(resultJo.get("data")),
								GetAccessTokenResult.class);

				if (getAccessTokenResult != null) {
					accessToken = getAccessTokenResult.getAccessToken();

					// A non-empty token is cached for 3600 seconds (60 * 60); the server check on
					// the next call still decides whether it is reused.
					if (StringUtils.isNotEmpty(accessToken)) {
						// 缓存 accessToken
						AppCache.get().put(KEY_ACCESS_TOKEN, accessToken, 60 * 60);
					} else {
						// An empty token from the server writes the error marker for 10 seconds.
						AppCache.get().put(KEY_ACCESS_TOKEN, KEY_ERROR, 10);
					}
				}
			} catch (Exception e) {
				// The exception is logged at info level, and the error marker is then cached.
				log.info(CommonUtil.getStackTrace(e));
				// 10秒内不再尝试调用
				AppCache.get().put(KEY_ACCESS_TOKEN, KEY_ERROR, 10);
			}
		}
		return accessToken;
	}

	/**
	 * Returns the cached app token if the server confirms it; otherwise posts the app id and
	 * secret to the getAppToken endpoint and caches the outcome.
	 */
	private String getAppToken(IdsParameter idsParameter, GetAppTokenRequest getAppTokenRequest) {
		String appToken = AppCache.get().get(KEY_APP_TOKEN);

		// Unlike the access token check, this check has no remaining-time threshold; a "success"
		// state is enough.
		if (StringUtils.isNotEmpty(appToken) && checkAppToken(idsParameter, appToken)) {

			if (KEY_ERROR.equals(appToken)) {
				return StringUtils.EMPTY;
			}

			return appToken;
		}

		// Reset so that a failed or empty response reaches the error branch below.
		appToken = "";
		String response = null;

		try {
			// 调用AppToken获取接口
			response = HttpUtils.doPostJson(idsParameter.getIdsServerUrl() + "/ids/auth/common/authority/getAppToken",
					JSON.toJSONString(getAppTokenRequest), null, TIME_OUT, TIME_OUT);

			JSONObject resultJo = JSON.parseObject(response);

			GetAppTokenResult getAppTokenResult = resultJo.get("data") == null ? null
					: JSONObject.parseObject(JSONObject.toJSONString(resultJo.get("data")), GetAppTokenResult.class);

			if (getAppTokenResult != null) {
				appToken = getAppTokenResult.getAppToken();
			}

		} catch (Exception e) {
			// The exception is swallowed here; appToken stays empty, so the error marker is
			// written below.
			log.info(CommonUtil.getStackTrace(e));
		}

		// This branch also covers a response without "data", so every failed attempt writes the
		// error marker here.
		if (StringUtils.isEmpty(appToken)) {
			// 10秒内不再尝试调用
			AppCache.get().put(KEY_APP_TOKEN, KEY_ERROR, 10);
		} else {
			// 缓存appToken
			AppCache.get().put(KEY_APP_TOKEN, appToken, 3600);

		}

		return appToken;
	}

	/**
	 * 验证appToken
	 *
	 * @param appToken appToken
	 * @return 结果
	 */
	public boolean checkAppToken(IdsParameter idsParameter, String appToken) {
		// Returns true only when errcode equals BaseResult.SUCCESS and data.state equals "success"
		// ignoring case; a null or unparsable response raises inside the try and yields false.
		try {
			CheckAppTokenRequest checkAppTokenRequest = new CheckAppTokenRequest();
			checkAppTokenRequest.setAppToken(appToken);

			String result = HttpUtils.doPostJson(idsParameter.getIdsServerUrl() + "/ids/auth/common/authority/checkAppToken",
					JSONObject.toJSONString(checkAppTokenRequest), null, TIME_OUT, TIME_OUT);

			JSONObject resultJo = JSON.parseObject(result);
			if (!Objects.equals(resultJo.getInteger("errcode"), BaseResult.SUCCESS)) {
				return false;
			}

			JSONObject dataJo = resultJo.getJSONObject("data");
			String expect = "success";
			if (dataJo == null || !StringUtils.equalsIgnoreCase(dataJo.getString("state"), expect)) {
				return false;
			}

			return true;
		} catch (Exception e) {
			log.info(CommonUtil.getStackTrace(e));
		}
		return false;
	}

	/**
	 * 校验 accessToken
	 *
	 * @param accessToken accessToken
	 * @return 结果
	 */
	@Override
	public boolean checkAccessToken(IdsParameter idsParameter, String accessToken) {
		// Has the same checks as checkAppToken, plus remainingSeconds must exceed 600: 900 passes,
		// 600 fails.
		try {
			CheckAccessTokenRequest checkAccessTokenRequest = new CheckAccessTokenRequest();
			checkAccessTokenRequest.setAccessToken(accessToken);

			String result = HttpUtils.doPostJson(idsParameter.getIdsServerUrl() + "/ids/auth/common/authority/checkAccessToken",
					JSONObject.toJSONString(checkAccessTokenRequest), null, TIME_OUT, TIME_OUT);

			JSONObject resultJo = JSON.parseObject(result);
			if (!Objects.equals(resultJo.getInteger("errcode"), BaseResult.SUCCESS)) {
				return false;
			}

			JSONObject dataJo = resultJo.getJSONObject("data");
			String expect = "success";
			if (dataJo == null) {
				return false;
			}
			// getIntValue yields 0 when the field is missing, so a response without
			// remainingSeconds fails the check.
			int remainingSeconds = dataJo.getIntValue("remainingSeconds");
			if (!StringUtils.equalsIgnoreCase(dataJo.getString("state"), expect) || remainingSeconds <= 5 * 60 * 2) {
				return false;
			}

			return true;

		} catch (Exception e) {
			log.info(CommonUtil.getStackTrace(e));
		}
		return false;
	}
}
