package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import kd.ai.ids.core.entity.model.ModelType;

public interface IModelResultService {

	/**
	 * 获取结果配置
	 *
	 * @param userId
	 * @param configParam
	 * @return
	 */
	JSONArray getResultConfig(Long userId, String configParam);

	/**
	 * 获取当前应用中在线可用的模型信息
	 *
	 * @param userId 当前用户
	 * @param appId  数据应用编码
	 * @return 可用的模型信息列表
	 */
	List<ModelType> getOnlineModel(Long userId, String appId);
}
