package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.ai.ids.core.query.data.CheckOutlierTagQuery;
import kd.ai.ids.core.query.data.SaveDataMarkQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.bos.context.RequestContext;

public interface IDataOutlierAnaService {
	
	/**
	 * 获取物料销售趋势
	 * @param userId
	 * @param tagId
	 * @param materialId
	 * @return
	 */
	public JSONObject getMaterialSaleTrendNomodeltype(Long userId, String appId, String tagId, String materialId) ;
	/**
	 *获取单据详情异常数据
	 * @param userId
	 * @param schemeId
	 * @param tagId
	 * @return
	 */
	public JSONObject getOutlierBillEntry(Long userId, String appId,String schemeId , String tagId, int curPage, int pageSize, String startDate, String endDate, String isoverflowtime);
	/**
	 * 获取单据详情数据
	 * @param userId
	 * @param schemeId
	 * @param tagId
	 * @return
	 */
	public JSONObject getBillEntryNoModeltype(Long userId, String appId,String schemeId , String tagId, int curPage, int pageSize, String startDate, String endDate, String isoverflowtime) ;
	/**
	 *保存物料打标
	 * @param userId
	 * @param queryList
	 * @return
	 */
	public BaseResult saveMark(Long userId, SaveDataMarkQuery queryList);
	
	/**
	 * 检查异常非监督模型哪些标签正在生效
	 * @param userId
	 * @param query
	 * @return
	 */
	public BaseResult outlierTagCheck(Long userId, CheckOutlierTagQuery query);
	
	public List<String> checkTagUseDetail(RequestContext ca, List<String> tagId, String appId) ;
}
