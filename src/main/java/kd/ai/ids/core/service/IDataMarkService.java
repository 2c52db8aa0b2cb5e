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
	 * @param userId
	 * @param query
	 * @return
	 */
	public BaseResult getDataMarkDetailList(Long userId, DataMarkFilterItemQuery query);

	/**
	 * 获取数据ID下的标签个数Map
	 * @param userId
	 * @return
	 */
	public Map<String, Integer> getCodeMarkCountMap(Long userId, String appId, List<String> codelist);
	
	/**
	 * 保存数据标记
	 * @param userId
	 * @param query
	 * @return
	 */
	public BaseResult saveDataMark(Long userId, SaveDataMarkQuery query);
	
	/**
	 * 批量删除标记
	 * @param userId
	 * @param queryList
	 * @return
	 */
	public BaseResult deleteBatchMark(Long userId, DeleteDataMarkQuery queryList);
	
	/**
	 * 获取数据打标列表
	 * @param userId
	 * @return
	 */
	public JSONObject getMarkList(Long userId, String appId, String tagName, String type, long startRow, long rows);
	
	/**
	 * 获取打标统计数据
	 * @param userId
	 * @param appId
	 * @return
	 */
	public BaseResult getDataMarkSummary(Long userId, String appId);

	/**
	 * 获取标签打标统计数据
	 * @param userId
	 * @param appId
	 * @param tagId
	 * @param code
	 * @return
	 */
	public BaseResult getDataMarkAnalysis(Long userId, String appId, String tagId, String code);
	
	/**
	 * 根据标签id获取标签影响分析
	 * @param userId
	 * @param appId
	 * @param tagId
	 * @param code
	 * @return
	 */
	public BaseResult getDataMarkTagInfluenceAnalysis(Long userId, String appId, String tagId, String code);
}
