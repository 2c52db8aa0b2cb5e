/*
 * Forwards tenant, app, subscription and task info queries to the IDS server's clientproxy helper
 * endpoints. Each method turns its query into a JSONObject by a fastjson serialise-and-parse round
 * trip. It then posts the body through the IIdsServerService overload that takes no orgId, so
 * every request uses the root organisation's parameters and token. The BaseResult is returned as
 * received, errors included.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.query.clientproxy.helper.AppInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.SubInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.TaskInfoQuery;
import kd.ai.ids.core.query.clientproxy.helper.TenantInfoQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IHelperService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;

/**
 * 辅助服务
 */
public class HelperServiceImpl implements IHelperService {

	/**
	 * 获取租户信息
	 * @param query
	 * @return
	 */
	@Override
	public BaseResult getTenantInfo(TenantInfoQuery query) {
		// All four methods follow this pattern and differ only in the endpoint path, so a new
		// helper call needs just its query class and path.
		JSONObject paramsJo = JSONObject.parseObject(JSONObject.toJSONString(query));
		return Services.get(IIdsServerService.class).getBaseResultByPost("/ids/clientproxy/helper/tenant/info", paramsJo);
	}

	/**
	 * 获取产品信息
	 * @param query
	 * @return
	 */
	@Override
	public BaseResult getAppInfo(AppInfoQuery query) {
		JSONObject paramsJo = JSONObject.parseObject(JSONObject.toJSONString(query));
		return Services.get(IIdsServerService.class).getBaseResultByPost("/ids/clientproxy/helper/app/info", paramsJo);
	}

	/**
	 * 获取订阅信息
	 * @param query
	 * @return
	 */
	@Override
	public BaseResult getSubInfo(SubInfoQuery query) {
		JSONObject paramsJo = JSONObject.parseObject(JSONObject.toJSONString(query));
		return Services.get(IIdsServerService.class).getBaseResultByPost("/ids/clientproxy/helper/sub/info", paramsJo);
	}

	/**
	 * 获取任务信息
	 * @param query
	 * @return
	 */
	@Override
	public BaseResult getTaskInfo(TaskInfoQuery query) {
		JSONObject paramsJo = JSONObject.parseObject(JSONObject.toJSONString(query));
		return Services.get(IIdsServerService.class).getBaseResultByPost("/ids/clientproxy/helper/task/info", paramsJo);
	}

}
