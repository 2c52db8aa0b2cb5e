/*
 * Forwards dashboard and dashboard-group requests for an organization to IIdsServerService. Query
 * and entity objects are turned into request JSON by serializing them and parsing the text back,
 * and fastjson leaves out null fields by default. Group listing, group saving and sub-init unwrap
 * data and return null on a non-success errcode or missing data. Dashboard get, save and delete
 * return the raw BaseResult, so the caller checks errcode itself.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

import kd.ai.ids.core.entity.model.Dashboard;
import kd.ai.ids.core.entity.model.DashboardGroup;
import kd.ai.ids.core.query.clientproxy.GetDashboardGroupListQuery;
import kd.ai.ids.core.query.clientproxy.GetDashboardQuery;
import kd.ai.ids.core.query.clientproxy.SubInitDashboardQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IDashboardService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 驾驶舱管理
 * 
 *
 */
public class DashboardServiceImpl implements IDashboardService {

	private static final Log logger = LogFactory.getLog(DashboardServiceImpl.class);

	@Override
	public JSONArray getDashboardGroupList(Long orgId, GetDashboardGroupListQuery query) {
		// The serialize-and-parse round trip turns the query bean into a JSONObject built from its
		// getters.
		JSONObject paramsJo = JSONObject.parseObject(JSONObject.toJSONString(query));

		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/clientproxy/dashboard/group/list", paramsJo);

		if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
			// The group list arrives as an array in data.
			return baseResult.getDataAsJSONArray();
		}

		return null;
	}

	@Override
	public JSONObject saveDashboardGroup(Long orgId, DashboardGroup dashboardGroup) {
		JSONObject paramsJo = JSONObject.parseObject(JSONObject.toJSONString(dashboardGroup));

		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/clientproxy/dashboard/group/save", paramsJo);

		if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
			return baseResult.getDataAsJSONObject();
		}

		return null;
	}

	/**
	 * Returns the server's BaseResult as is, including error responses.
	 */
	@Override
	public BaseResult getDashboard(Long orgId, GetDashboardQuery query) {
		JSONObject paramsJo = JSONObject.parseObject(JSONObject.toJSONString(query));

		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/clientproxy/dashboard/get", paramsJo);
	}

	@Override
	public BaseResult saveDashboard(Long orgId, Dashboard dashboard) {
		JSONObject paramsJo = JSONObject.parseObject(JSONObject.toJSONString(dashboard));

		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/clientproxy/dashboard/save", paramsJo);
	}

	/**
	 * Only subServiceId and the dashboard id are sent.
	 */
	@Override
	public BaseResult deleteDashboard(Long orgId, String subServiceId, Long id) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subServiceId);
		paramsJo.put("id", id);

		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/clientproxy/dashboard/delete", paramsJo);
	}

	/**
	 * Returns the data object only when errcode is SUCCESS and data is present, otherwise null.
	 */
	@Override
	public JSONObject subInit(Long orgId, SubInitDashboardQuery query) {
		JSONObject paramsJo = JSONObject.parseObject(JSONObject.toJSONString(query));

		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/clientproxy/dashboard/sub/init", paramsJo);

		if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
			return baseResult.getDataAsJSONObject();
		}

		return null;
	}

}
