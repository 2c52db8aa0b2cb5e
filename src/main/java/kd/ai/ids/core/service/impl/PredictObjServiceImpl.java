/*
 * Forwards prediction-object list, config and check queries to the IIdsServerService. Each method
 * turns its query bean into a JSONObject by serializing it to a string and parsing it back. It
 * then returns the BaseResult untouched, so checking error codes and extracting data is the
 * caller's job.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.query.data.PredictObjCheckQuery;
import kd.ai.ids.core.query.data.PredictObjConfigQuery;
import kd.ai.ids.core.query.data.PredictObjListQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.IPredictObjService;
import kd.ai.ids.core.service.Services;

/**
 * @description :预测对象服务
 */
public class PredictObjServiceImpl implements IPredictObjService {

    /**
     * The detail list and the config list share PredictObjListQuery and differ only in their path.
     */
    @Override
    public BaseResult getPredictObjDetailList(Long orgId, PredictObjListQuery predictObjListQuery) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(predictObjListQuery));
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/predict/obj/list", paramsJo);
    }

    @Override
    public BaseResult getPredictObjConfigList(Long orgId, PredictObjListQuery predictObjListQuery) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(predictObjListQuery));
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/predict/obj/config/list", paramsJo);
    }

    /**
     * Config and check take separate query types, and this class calls neither one before the
     * other, so any order between them rests with the caller.
     */
    @Override
    public BaseResult configPredictObj(Long orgId, PredictObjConfigQuery predictObjConfigQuery) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(predictObjConfigQuery));
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/predict/obj/config", paramsJo);
    }

    @Override
    public BaseResult getPredictObjConfigCheck(Long orgId, PredictObjCheckQuery predictObjCheckQuery) {
        JSONObject paramsJo = JSON.parseObject(JSON.toJSONString(predictObjCheckQuery));
        return Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/predict/obj/check", paramsJo);
    }
}
