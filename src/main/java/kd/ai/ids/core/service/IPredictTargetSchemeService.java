/*
 * Looks up the PredictTargetScheme for a given org, tenant and sub-service.
 */
package kd.ai.ids.core.service;

import kd.ai.ids.core.entity.model.PredictTargetScheme;

/**
 * 该类定义了单量预测和销售计划智能计算的获取方案接口
 */
public interface IPredictTargetSchemeService {
    PredictTargetScheme getPredictTargetScheme(Long orgId, String tenantId, String subServiceId);
}
