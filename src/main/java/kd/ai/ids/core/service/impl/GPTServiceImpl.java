/*
 * Forwards GPT chat, insight, dashboard and PPT requests to the IDS server's clientproxy GPT
 * endpoints, and builds the PPT download link. Each request method turns its query object into a
 * JSONObject by serialising and re-parsing it with fastjson, so the query's serialised properties
 * become the JSON body fields. It then posts that body through IIdsServerService. Results are
 * returned unchanged, leaving errcode checks to callers. getPPTDownloadUrl sends no request; it
 * places an access token from the configured IDS parameters into the query string instead of a
 * header.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kd.ai.ids.core.query.clientproxy.gpt.ChatContentListQuery;
import kd.ai.ids.core.query.clientproxy.gpt.CreateDashboardQuery;
import kd.ai.ids.core.query.clientproxy.gpt.CreatePPTQuery;
import kd.ai.ids.core.query.clientproxy.gpt.GetPPTStatusQuery;
import kd.ai.ids.core.query.clientproxy.gpt.GptInsightDataQuery;
import kd.ai.ids.core.query.clientproxy.gpt.TaskResponseQuery;
import kd.ai.ids.core.query.clientproxy.gpt.UserMessageQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IAuthService;
import kd.ai.ids.core.service.IGPTService;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.CommonUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * GPT服务
 */
public class GPTServiceImpl implements IGPTService {

	private static final Log logger = LogFactory.getLog(GPTServiceImpl.class);
	
	/**
	 * 用户提示接口
	 * @param query
	 * @return
	 */
	@Override
	public BaseResult userMessage(Long orgId, UserMessageQuery query) {
		// The same serialise-and-parse step opens every request method here; only the endpoint
		// path differs between them.
		JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/clientproxy/gpt/usermessage", paramsJo);
	}
	
	/**
	 * 任务响应接口
	 * @param query
	 * @return
	 */
	@Override
	public BaseResult taskResponse(Long orgId, TaskResponseQuery query) {
		JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/clientproxy/gpt/taskresponse", paramsJo);
	}
	
	/**
	 * GPT可视化数据展示
	 * @param query
	 * @return
	 */
	@Override
	public BaseResult gptInsightData(Long orgId, GptInsightDataQuery query) {
		JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/clientproxy/gpt/gptinsightdata", paramsJo);
	}
	
	/**
	 * 对话记录查询
	 * @param query
	 * @return
	 */
	@Override
	public BaseResult chatContentList(Long orgId, ChatContentListQuery query) {
		JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/clientproxy/gpt/chatcontentlist", paramsJo);
	}
	
	/**
	 * 创建仪表盘
	 * @param query
	 * @return
	 */
	@Override
	public BaseResult createDashboard(Long orgId, CreateDashboardQuery query) {
		JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/clientproxy/gpt/createdashboard", paramsJo);
	}
	
	/**
	 * 创建ppt
	 * @param query
	 * @return
	 */
	@Override
	public BaseResult createPPT(Long orgId, CreatePPTQuery query) {
		JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/clientproxy/gpt/createppt", paramsJo);
	}
	
	/**
	 * 获取ppt创建状态
	 * @param query
	 * @return
	 */
	@Override
	public BaseResult getPPTStatus(Long orgId, GetPPTStatusQuery query) {
		JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(query));
		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/clientproxy/gpt/getpptstatus", paramsJo);
	}
	
	/**
	 * 获取ppt下载地址
	 * @param subServiceId
	 * @param requestId
	 * @return
	 */
	@Override
	public String getPPTDownloadUrl(Long orgId, String subServiceId,String requestId) {
		// Unlike IdsServerServiceImpl, which always switches to the root org, this looks up the
		// parameters and token for the orgId passed in.
		IdsParameter idsParameter = Services.get(IIdsParameterService.class).getIdsParameter(orgId);
		String token = Services.get(IAuthService.class).getAccessToken(idsParameter);
		// The token is URL-encoded because it travels in the query string. If encoding fails, the
		// stack trace string is discarded and the raw token is used.
		try {
			token = URLEncoder.encode(token,"utf-8");
		} catch (UnsupportedEncodingException e) {
			CommonUtil.getStackTrace(e);
		}
		String url = idsParameter.getIdsServerUrl() + "/ids/clientproxy/gpt/downloadppt";
		// subServiceId and requestId are inserted as given, without encoding, while the token is
		// the encoded value from above.
		return String.format("%s?subServiceId=%s&requestId=%s&auth_type=token&token=%s",url,subServiceId,requestId,token);
	}
}
