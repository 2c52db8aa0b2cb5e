/*
 * Loads the prediction target scheme for a sub-service through the IIdsServerService and binds it
 * to a PredictTargetScheme bean.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

import kd.ai.ids.core.entity.model.PredictTargetScheme;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.IPredictTargetSchemeService;
import kd.ai.ids.core.service.Services;

/**
 * @description :预测指标方案服务
 */
public class PredictTargetSchemeServiceImpl implements IPredictTargetSchemeService {
    /**
     * Only subServiceId goes into the request. The result stays null unless the error code is
     * BaseResult.SUCCESS and data is present, in which case the data object is converted with
     * toJavaObject.
     */
    @Override
    public PredictTargetScheme getPredictTargetScheme(Long orgId, String tenantId,String subServiceId) {
        PredictTargetScheme predictTargetScheme = null;
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/predict/target/scheme/get", paramsJo);
        if (Objects.equals(baseResult.getErrcode(),BaseResult.SUCCESS) && baseResult.getData() != null) {
            predictTargetScheme = baseResult.getDataAsJSONObject().toJavaObject(PredictTargetScheme.class);
        }
        return predictTargetScheme;
    }
}
