package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.ai.ids.core.query.data.FilterItemQuery;
import kd.ai.ids.core.query.data.FilterItemValuesDTO;
import kd.ai.ids.core.query.data.HomeOverviewQuery;
import kd.ai.ids.core.query.data.PredictDetailExportProgressQuery;
import kd.ai.ids.core.response.BaseResult;

public interface IAnaResultService {
	/**
	 * 获取所有方案列表
	 * @param orgId
	 * @return
	 */
	public JSONArray getAllSchemeList(Long orgId, String subServiceId);
	
	/**
	 * 获取在线方案列表
	 * @param orgId
	 * @return
	 */
	public JSONArray getOnlineSchemeList(Long orgId, String subServiceId);
	
	/**
	 * 获取初始化基础筛选条件数据
	 * @param orgId
	 * @return
	 */
	public JSONObject getFilterItem(Long orgId, String subServiceId, String modelType, boolean needFilterItem);
	
	/**
	 * 获取年趋势
	 * @param orgId
	 * @param query
	 * @return
	 */
	public JSONObject getYearTrend(Long orgId, FilterItemQuery query);
	
	/**
	 * 获取最近日期货品分析趋势
	 * @param orgId
	 * @param query
	 * @return
	 */
	public JSONObject getLastTrend(Long orgId, FilterItemQuery query);
	
	/**
	 * 获取最近日期货品分析，货品折线图点击获取数据
	 * @param orgId
	 * @param query
	 * @return
	 */
	public JSONObject getLastTrendDetail(Long orgId, FilterItemQuery query);

	/**
	 * 获取最近货品分析早汇总表数据
	 * @param orgId
	 * @param query
	 * @return
	 */
	public BaseResult getLastDetailList(Long orgId, FilterItemQuery query);
	
	/**
	 * 导出最近货品分析预测结果汇总表数据
	 * @param orgId
	 * @param query
	 * @return
	 */
	public JSONObject getLastDetailListExport(Long orgId, FilterItemQuery query);
	

	/**
	 * 导出最近货品分析预测结果汇总表数据（导出进度）
	 * @param orgId
	 * @param query
	 * @return
	 */
	public JSONObject getLastDetailListExportProgress(Long orgId, PredictDetailExportProgressQuery query);
	
	/**
	 * 获取最近货品分析预测结果汇总表导出文件地址
	 * @param orgId
	 * @param subServiceId
	 * @param requestId
	 * @return
	 */
	public String getLastDetailListExportFileUrl(Long orgId, String subServiceId, String requestId);

	/**
	 * 获取每日预测汇总信息
	 * @param orgId
	 * @param query
	 * @return
	 */
	public BaseResult getLastDetailListSummary(Long orgId, FilterItemQuery query);

	/**
	 * 获取多维度层级数据
	 * @param orgId
	 * @param filterField
	 * @param keyword
	 * @return
	 */
	public JSONObject getFilterItemValueLevel(Long orgId, String subServiceId , String modelType, int curPage, int pageSize, String filterField, String keyword, List<FilterItemValuesDTO> filterValues, boolean fisOutlier);
	
	/**
	 * 获取影响因子实时分析数据
	 * @param orgId
	 * @param query
	 * @param parentId
	 * @return
	 */
	public JSONObject getInfluenceFactor(Long orgId, FilterItemQuery query, String parentId);
	
	
	/**
	 * 获取货品分析的算法错误数据
	 * @param orgId
	 * @param query
	 * @return
	 */
	public JSONArray getAlgorithmError(Long orgId, FilterItemQuery query);
	
	/**
	 * 获取结果概览数据
	 * @param orgId
	 * @return
	 */
	public BaseResult getHomeOverview(Long orgId, HomeOverviewQuery query);
}
