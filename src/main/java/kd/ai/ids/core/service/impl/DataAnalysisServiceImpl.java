/*
 * Reads analysis reports for an organization through IIdsServerService: one call lists the reports
 * of a sub-service and another fetches a single report. Each returns the response data (a
 * JSONArray for the list, a JSONObject for the detail) only when errcode equals BaseResult.SUCCESS
 * and data is present, and returns null otherwise.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IDataAnalysisService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;

public class DataAnalysisServiceImpl implements IDataAnalysisService {

	@Override
	public JSONArray getReportList(Long orgId, String subServiceId) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subServiceId);
		
		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/clientproxy/data/analysis/report/list", paramsJo);

		if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
			return baseResult.getDataAsJSONArray();
		}

		return null;
	}

	@Override
	public JSONObject getReportDetail(Long orgId, String subServiceId, Long reportId) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subServiceId);
		// The report id is sent under the key "id".
		paramsJo.put("id", reportId);
		
		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId, "/ids/clientproxy/data/analysis/report/detail", paramsJo);

		if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
			return baseResult.getDataAsJSONObject();
		}

		return null;
	}

}
