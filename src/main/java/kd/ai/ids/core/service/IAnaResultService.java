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
	 * @param userId
	 * @return
	 */
	public JSONArray getAllSchemeList(Long userId, String appId);
	
	/**
	 * 获取在线方案列表
	 * @param userId
	 * @return
	 */
	public JSONArray getOnlineSchemeList(Long userId, String appId);
	
	/**
	 * 获取初始化基础筛选条件数据
	 * @param userId
	 * @return
	 */
	public JSONObject getFilterItem(Long userId, String appId, String modelType, boolean retTypeSupplier);
	
	/**
	 * 获取年趋势
	 * @param userId
	 * @param query
	 * @return
	 */
	public JSONObject getYearTrend(Long userId, FilterItemQuery query);
	
	/**
	 * 获取最近日期货品分析趋势
	 * @param userId
	 * @param query
	 * @return
	 */
	public JSONObject getLastTrend(Long userId, FilterItemQuery query);
	
	/**
	 * 获取最近日期货品分析，货品折线图点击获取数据
	 * @param userId
	 * @param query
	 * @return
	 */
	public JSONObject getLastTrendDetail(Long userId, FilterItemQuery query);

	/**
	 * 获取最近货品分析早汇总表数据
	 * @param userId
	 * @param qeruy
	 * @return
	 */
	public BaseResult getLastDetailList(Long userId, FilterItemQuery qeruy);
	
	/**
	 * 导出最近货品分析预测结果汇总表数据
	 * @param userId
	 * @param query
	 * @return
	 */
	public JSONObject getLastDetailListExport(Long userId, FilterItemQuery query);
	

	/**
	 * 导出最近货品分析预测结果汇总表数据（导出进度）
	 * @param userId
	 * @param query
	 * @return
	 */
	public JSONObject getLastDetailListExportProgress(Long userId, PredictDetailExportProgressQuery query);
	
	/**
	 * 获取最近货品分析预测结果汇总表导出文件地址
	 * @param userId
	 * @param fileId
	 * @return
	 */
	public String getLastDetailListExportFileUrl(Long userId, String fileId, String appId);

	/**
	 * 获取每日预测汇总信息
	 * @param userId
	 * @param query
	 * @return
	 */
	public BaseResult getLastDetailListSummary(Long userId, FilterItemQuery query);

	/**
	 * 获取多维度层级数据
	 * @param userId
	 * @param filterField
	 * @param keyword
	 * @return
	 */
	public JSONObject getFilterItemValueLevel(Long userId, String appId , String modelType, int curPage, int pageSize, String filterField, String keyword, List<FilterItemValuesDTO> filterValues, boolean retTypeSupplier);
	
	/**
	 * 获取影响因子实时分析数据
	 * @param userId
	 * @param query
	 * @param modelTypeId
	 * @return
	 */
	public JSONObject getInfluenceFactor(Long userId, FilterItemQuery query, String modelTypeId);
	
	
	/**
	 * 获取货品分析的算法错误数据
	 * @param userId
	 * @param query
	 * @return
	 */
	public JSONArray getAlgorithmError(Long userId, FilterItemQuery query);
	
	/**
	 * 获取结果概览数据
	 * @param userId
	 * @return
	 */
	public BaseResult getHomeOverview(Long userId, HomeOverviewQuery query);
}
