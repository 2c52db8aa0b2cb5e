package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface IMaterialSaleAnaService {
	/**
	 * 获取所有方案列表
	 * @param orgId
	 * @return
	 */
	public JSONArray getMaterialSaleSchemeList(Long orgId, String subServiceId);
	
	/**
	 * 获取所有方案列表
	 * @param orgId
	 * @return
	 */
	public JSONArray getSaleContributeSchemeList(Long orgId, String subServiceId);
	
	/**
	 * 获取维度1级别
	 * @param orgId
	 * @return
	 */
	public JSONArray getDim1levelList(Long orgId, String subServiceId, String fschemeNumber, String fdimtype);
	
	/**
	 * 获取累计 贡献度
	 * @param orgId 组织id
	 * @param fschemeNumber 方案编码
	 * @param fdim1levelList 维度1
	 * @param fdim2levelList 维度2
	 * @return
	 */
	public JSONObject getMaterialSaleAnaData(Long orgId, String subServiceId, String fschemeNumber, String ftimetype
			, List<String> fdim1levelList, List<String> fdim2levelList);
	
	/**
	 * 获取多维度层级数据
	 * @param orgId 组织id
	 * @param fschemeNumber 方案编码
	 * @param curPage 当前页
	 * @param pageSize 每页显示数据数量
	 * @param filterField 维度
	 * @param keyword 关键字
	 * @return
	 */
	public JSONObject getFilterItemValueLevel(Long orgId, String subServiceId , String fschemeNumber, int curPage, int pageSize, String filterField, String keyword, List<String> dim1);
	
	/**
	 * 获取单维度累计销量贡献度
	 * @param orgId
	 * @param fschemeNumber
	 * @return
	 */
	public JSONObject getSaleContributeAna(Long orgId, String subServiceId, String fschemeNumber, String ftimetype) ;
}
