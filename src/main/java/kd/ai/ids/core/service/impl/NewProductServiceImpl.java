/*
 * Reads the new-product forecast switch and batch prediction data through the IIdsServerService.
 * Unlike the sibling services, both methods test only whether data is non-null, not the error
 * code.
 */
package kd.ai.ids.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.query.data.NewProductBatchGetPredictDataQuery;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.service.IIdsServerService;
import kd.ai.ids.core.service.INewProductService;
import kd.ai.ids.core.service.Services;
import kd.bos.context.RequestContext;

/**
 * @description :新品服务
 */
public class NewProductServiceImpl implements INewProductService {

    /**
     * The org id comes from the request context, wrapped by Long.valueOf. A flag missing from the
     * data reads as false through getBooleanValue, and so does a result with no data.
     */
    @Override
    public boolean enableNewProductForecast(RequestContext rc, String subServiceId) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("subServiceId", subServiceId);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(Long.valueOf(rc.getOrgId()),"/ids/clientproxy/new/product/config", paramsJo);
        if (baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject().getBooleanValue("enableNewProductForecast");
        }
        return false;
    }

    /**
     * The query is serialized and reparsed into a mutable JSONObject so that subServiceId can be
     * added beside its fields; null comes back when no data is returned.
     */
    @Override
    public JSONObject batchGetPredictData(Long orgId, String subServiceId, NewProductBatchGetPredictDataQuery query) {
        JSONObject paramsJo = JSONObject.parseObject(JSON.toJSONString(query));
        paramsJo.put("subServiceId", subServiceId);
        BaseResult baseResult = Services.get(IIdsServerService.class).getBaseResultByPost(orgId,"/ids/data/new/product/predict/data/get/batch", paramsJo);
        if (baseResult.getData() != null) {
            return baseResult.getDataAsJSONObject();
        }
        return null;
    }
}
