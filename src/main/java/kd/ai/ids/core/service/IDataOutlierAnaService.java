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
	 * @param orgId
	 * @param modeltypeId
	 * @param fpredimentypeCode
	 * @return
	 */
	public JSONObject getMaterialSaleTrendNomodeltype(Long orgId, String subServiceId, String modeltypeId, String fpredimentypeCode) ;
	/**
	 *获取单据详情异常数据
	 * @param orgId
	 * @param fpredimentypeCode
	 * @param fbiztime
	 * @return
	 */
	public JSONObject getOutlierBillEntry(Long orgId, String subServiceId,String fpredimentypeCode , String fbiztime, int curPage, int pageSize, String listType, String fstartDate, String fendDate);
	/**
	 * 获取单据详情数据
	 * @param orgId
	 * @param fpredimentypeCode
	 * @param fbiztime
	 * @return
	 */
	public JSONObject getBillEntryNoModeltype(Long orgId, String subServiceId,String fpredimentypeCode , String fbiztime, int curPage, int pageSize, String listType, String fstartDate, String fendDate) ;
	/**
	 *保存物料打标
	 * @param orgId
	 * @param query
	 * @return
	 */
	public BaseResult saveMark(Long orgId, SaveDataMarkQuery query);
	
	/**
	 * 检查异常非监督模型哪些标签正在生效
	 * @param orgId
	 * @param query
	 * @return
	 */
	public BaseResult outlierTagCheck(Long orgId, CheckOutlierTagQuery query);
	
	public List<String> checkTagUseDetail(RequestContext rc, List<String> fnumberList, String subServiceId) ;
}
