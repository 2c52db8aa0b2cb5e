/*
 * Reads model conclusion settings and the online models for a sub-service through the
 * IIdsServerService. Both methods return null unless the error code is BaseResult.SUCCESS and data
 * is present.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Objects;

import kd.ai.ids.core.entity.model.ModelType;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.IModelResultService;
import kd.ai.ids.core.service.Services;

/**
 * @description :模型结论服务
 */
public class ModelResultServiceImpl implements IModelResultService {

    /**
     * Returns the config data as a raw JSON array, with no conversion to beans.
     */
    @Override
    public JSONArray getResultConfig(Long orgId, String subServiceId) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/model/result/config/get", paramsJo);
        if (Objects.equals(baseResult.getErrcode(),BaseResult.SUCCESS) && baseResult.getData() != null) {
            return baseResult.getDataAsJSONArray();
        }
        return null;
    }

    /**
     * Goes through the data's JSON string and parseArray so that each element becomes a ModelType
     * bean rather than a JSONObject.
     */
    @Override
    public List<ModelType> getOnlineModel(Long orgId, String subServiceId) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/clientproxy/model/result/online/model", paramsJo);
        if (Objects.equals(baseResult.getErrcode(),BaseResult.SUCCESS) && baseResult.getData() != null) {
            return JSONArray.parseArray(baseResult.getDataAsJSONString(),ModelType.class);
        }
        return null;
    }
}
