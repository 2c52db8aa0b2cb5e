package kd.ai.ids.core.service;

import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.query.data.NewProductBatchGetPredictDataQuery;
import kd.bos.context.RequestContext;

/**
 * 该类定义了新品运营提供的feign调用功能
 */
public interface INewProductService {
    /**
     * 是否开通新品预测(启用且未过期)
     * true-预测中，false-未预测
     *
     * @param rc 上下文
     * @param subServiceId   子服务ID
     * @return true-预测中，false-未预测
     */
    boolean enableNewProductForecast(RequestContext rc, String subServiceId);

    /**
     * 查询新品预测配置信息（加上关联的算法结果信息）
     *
     * @param orgId 组织ID
     * @param subServiceId  子服务ID
     * @param query  查询条件
     * @return 预测结果的数据包
     */
    JSONObject batchGetPredictData(Long orgId, String subServiceId, NewProductBatchGetPredictDataQuery query);
}
