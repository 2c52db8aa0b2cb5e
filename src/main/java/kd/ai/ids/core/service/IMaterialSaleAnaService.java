package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface IMaterialSaleAnaService {
	/**
	 * 获取所有方案列表
	 * @param userId
	 * @return
	 */
	public JSONArray getMaterialSaleSchemeList(Long userId, String appId);
	
	/**
	 * 获取所有方案列表
	 * @param userId
	 * @return
	 */
	public JSONArray getSaleContributeSchemeList(Long userId, String appId);
	
	/**
	 * 获取维度1级别
	 * @param userId
	 * @return
	 */
	public JSONArray getDim1levelList(Long userId, String appId, String modelTypeId, String schemeId);
	
	/**
	 * 获取累计 贡献度
	 * @param userId 用户id
	 * @param schemeId 方案id
	 * @param dim1 维度1
	 * @param dim1Ids 维度1 id
	 * @return
	 */
	public JSONObject getMaterialSaleAnaData(Long userId, String appId, String modelTypeId, String schemeId
			, List<String> dim1, List<String> dim1Ids);
	
	/**
	 * 获取多维度层级数据
	 * @param userId 用户id
	 * @param modelTypeId 模型id
	 * @param curPage 当前页
	 * @param pageSize 每页显示数据数量
	 * @param filterField 维度
	 * @param keyword 关键字
	 * @return
	 */
	public JSONObject getFilterItemValueLevel(Long userId, String appId , String modelTypeId, int curPage, int pageSize, String filterField, String keyword, List<String> dim1);
	
	/**
	 * 获取单维度累计销量贡献度
	 * @param userId
	 * @param schemeId
	 * @return
	 */
	public JSONObject getSaleContributeAna(Long userId, String appId, String modelTypeId, String schemeId) ;
}
