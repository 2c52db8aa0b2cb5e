package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import kd.ai.ids.core.query.data.DataMarkFilterItemQuery;
import kd.ai.ids.core.query.data.DeleteDataMarkQuery;
import kd.ai.ids.core.query.data.SaveDataMarkQuery;
import kd.ai.ids.core.response.BaseResult;

public interface IDataMarkService {
	
	/**
	 * 获取数据ID下的所有标签记录
	 * @param orgId
	 * @param query
	 * @return
	 */
	public BaseResult getDataMarkDetailList(Long orgId, DataMarkFilterItemQuery query);

	/**
	 * 获取数据ID下的标签个数Map
	 * @param orgId
	 * @return
	 */
	public Map<String, Integer> getCodeMarkCountMap(Long orgId, String subServiceId, List<String> codelist);
	
	/**
	 * 保存数据标记
	 * @param orgId
	 * @param query
	 * @return
	 */
	public BaseResult saveDataMark(Long orgId, SaveDataMarkQuery query);
	
	/**
	 * 批量删除标记
	 * @param orgId
	 * @param query
	 * @return
	 */
	public BaseResult deleteBatchMark(Long orgId, DeleteDataMarkQuery query);
	
	/**
	 * 获取数据打标列表
	 * @param orgId
	 * @return
	 */
	public JSONObject getMarkList(Long orgId, String subServiceId, String fpredimentypeCode, String fmarktype, long current, long size);
	
	/**
	 * 获取打标统计数据
	 * @param orgId
	 * @param subServiceId
	 * @return
	 */
	public BaseResult getDataMarkSummary(Long orgId, String subServiceId);

	/**
	 * 获取标签打标统计数据
	 * @param orgId
	 * @param subServiceId
	 * @param fpredimentypeCode
	 * @param fpretimetype
	 * @return
	 */
	public BaseResult getDataMarkAnalysis(Long orgId, String subServiceId, String fpredimentypeCode, String fpretimetype);
	
	/**
	 * 根据标签id获取标签影响分析
	 * @param orgId
	 * @param subServiceId
	 * @param fpredimentypeCode
	 * @param fpretimetype
	 * @return
	 */
	public BaseResult getDataMarkTagInfluenceAnalysis(Long orgId, String subServiceId, String fpredimentypeCode, String fpretimetype);
}
