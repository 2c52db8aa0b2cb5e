/*
 * Forwards data-mark requests for an organization to IIdsServerService endpoints under
 * /ids/data/data/mark/. Save, delete, detail list, summary and the two analysis calls return the
 * raw BaseResult, leaving errcode checks to the caller. getMarkList unwraps data and returns null
 * on failure. getCodeMarkCountMap turns the returned array into a map keyed by dimension type
 * code.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.ai.ids.core.query.data.DataMarkFilterItemQuery;
import kd.ai.ids.core.query.data.DeleteDataMarkQuery;
import kd.ai.ids.core.query.data.SaveDataMarkQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IDataMarkService;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.Services;

/**
 * 标注服务，url前缀：/ids/data/data/mark/
 * 
 *
 */
public class DataMarkServiceImpl implements IDataMarkService {

	@Override
	public BaseResult getDataMarkDetailList(Long orgId, DataMarkFilterItemQuery filterItemQuery) {

		// The filter bean is turned into a JSONObject by serializing it and parsing the text back.
		JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(filterItemQuery));

		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/data/data/mark/predict/item/detail/list", paramsJo);
	}

	/**
	 * Always returns a map and never null; it stays empty on a failed call or empty data, and
	 * [{"fpredimentypeCode":"A","count":3}] gives {A=3}.
	 */
	@Override
	public Map<String, Integer> getCodeMarkCountMap(Long orgId, String subServiceId, List<String> fpredimentypeCodeList) {

		Map<String, Integer> codeMarkCountMap = new HashMap<>();

		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subServiceId);
		paramsJo.put("fpredimentypeCodeList", fpredimentypeCodeList);

		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/data/data/mark/predict/item/markcount", paramsJo);

		if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
			JSONArray markCountJa = baseResult.getDataAsJSONArray();

			if (markCountJa != null && markCountJa.size() > 0) {
				for (Object obj : markCountJa) {
					// Each element is cast to JSONObject, so data must be an array of objects; a
					// repeated code keeps the last count, and a missing count becomes 0.
					JSONObject jo = (JSONObject) obj;
					codeMarkCountMap.put(jo.getString("fpredimentypeCode"), jo.getIntValue("count"));
				}
			}
		}

		return codeMarkCountMap;
	}

	@Override
	public BaseResult saveDataMark(Long orgId, SaveDataMarkQuery saveDataMarkQuery) {

		JSONObject paramsJo = JSONObject.parseObject(JSON.toJSONString(saveDataMarkQuery));

		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/data/data/mark/save", paramsJo);
	}

	@Override
	public BaseResult deleteBatchMark(Long orgId, DeleteDataMarkQuery deleteDataMarkQuery) {

		JSONObject paramsJo = JSONObject.parseObject(JSON.toJSONString(deleteDataMarkQuery));

		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/data/data/mark/delete", paramsJo);

	}

	/**
	 * current and size are sent as-is for paging; the page object in data is returned, or null on
	 * a non-success errcode or missing data.
	 */
	@Override
	public JSONObject getMarkList(Long orgId, String subServiceId, String fpredimentypeCode, String fmarktype,
			long current, long size) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subServiceId);
		paramsJo.put("fpredimentypeCode", fpredimentypeCode);
		paramsJo.put("fmarktype", fmarktype);
		paramsJo.put("current", current);
		paramsJo.put("size", size);

		BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/data/data/mark/list", paramsJo);
		if (Objects.equals(baseResult.getErrcode(), BaseResult.SUCCESS) && baseResult.getData() != null) {
			return baseResult.getDataAsJSONObject();
		}

		return null;
	}
	
	@Override
	public BaseResult getDataMarkSummary(Long orgId, String subServiceId) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subServiceId);
		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/data/data/mark/summary", paramsJo);
	}
	
	/**
	 * Takes the same three parameters as the tag influence call below but posts them to the
	 * analysis endpoint.
	 */
	@Override
	public BaseResult getDataMarkAnalysis(Long orgId, String subServiceId, String fpredimentypeCode, String fpretimetype) {
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subServiceId);
		paramsJo.put("fpredimentypeCode", fpredimentypeCode);
		paramsJo.put("fpretimetype", fpretimetype);
		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/data/data/mark/analysis", paramsJo);
	}


	/**
	 * Returns the raw BaseResult from the tag influence analysis endpoint.
	 */
	@Override
	public BaseResult getDataMarkTagInfluenceAnalysis(Long orgId, String subServiceId, String fpredimentypeCode, String fpretimetype) {
		
		JSONObject paramsJo = new JSONObject();
		paramsJo.put("subServiceId", subServiceId);
		paramsJo.put("fpredimentypeCode", fpredimentypeCode);
		paramsJo.put("fpretimetype", fpretimetype);
		return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,
				"/ids/data/data/mark/tag/influence/analysis", paramsJo);
		
	}

}
