/*
 * Lists material or product prediction objects and their configuration for an org, saves which
 * subjects take part, and checks that setup. Every method takes an orgId plus a query object and
 * returns a BaseResult.
 */
package kd.ai.ids.core.service;

import kd.ai.ids.core.query.data.PredictObjCheckQuery;
import kd.ai.ids.core.query.data.PredictObjConfigQuery;
import kd.ai.ids.core.query.data.PredictObjListQuery;
import kd.ai.ids.core.response.BaseResult;

public interface IPredictObjService {
	/**
	 * 预测对象，获取物料或产品具体显示列表
	 */
	public BaseResult getPredictObjDetailList(Long orgId, PredictObjListQuery query);
	
	/**
	 * 预测对象，获取物料或产品配置信息列表
	 */
	public BaseResult getPredictObjConfigList(Long orgId, PredictObjListQuery query);
	
	/**
	 * 系统配置-配置参与主体
	 */
	public BaseResult configPredictObj(Long orgId, PredictObjConfigQuery query);
	
	/**
	 * 系统配置-参与主体配置检查
	 */
	public BaseResult getPredictObjConfigCheck(Long orgId, PredictObjCheckQuery query);
}
