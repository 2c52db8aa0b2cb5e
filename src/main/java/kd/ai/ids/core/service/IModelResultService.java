package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import kd.ai.ids.core.entity.model.ModelType;

public interface IModelResultService {

	/**
	 * 获取结果配置
	 *
	 * @param orgId
	 * @param subServiceId
	 * @return
	 */
	JSONArray getResultConfig(Long orgId, String subServiceId);

	/**
	 * 获取当前应用中在线可用的模型信息
	 *
	 * @param orgId 组织ID
	 * @param subServiceId  子服务ID
	 * @return 可用的模型信息列表
	 */
	List<ModelType> getOnlineModel(Long orgId, String subServiceId);
}
