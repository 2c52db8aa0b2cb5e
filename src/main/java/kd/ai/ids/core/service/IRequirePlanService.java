package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * @Description 用户计划提报与执行计划相关服务类
 */
public interface IRequirePlanService {
	
	/**
	 * 获取计划提报相关信息
	 * @param userId 用户
	 * @param dimIds 维度id
	 * @param extraParams 额外参数
	 * @return 提报相关信息
	 */
	JSONObject loadingRequireData(long userId, List<String> dimIds, Map<String, Object> extraParams);
	
	/**
	 * 返回标签影响度及数值分布
	 * @param appId 应用
	 * @param modelTypeId 模型id
	 * @param schemeId 方案id
	 * @param tagIds 标签id
	 * @return 标签相关度及数据分布
	 */
	JSONObject loadMarkAnaData(String appId, String modelTypeId, String schemeId, String tagIds) ;

}
