/*
 * Requests predicted data for several export requests of one sub-service in one call.
 */
package kd.ai.ids.core.query.data;

import java.util.List;

public class NewProductBatchGetPredictDataQuery {
    /**
     * 子服务id
     */
    private String subServiceId;

    /**
     * 预测结果导出请求id列表 必填
     */
    private List<String> requestIdList;

    /**
     * 是否需要详细数据，不要数据可就只拿基础信息速度快些
     */
    private boolean needData = false;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public List<String> getRequestIdList() {
        return requestIdList;
    }

    public void setRequestIdList(List<String> requestIdList) {
        this.requestIdList = requestIdList;
    }

    /**
     * needData is a primitive preset to false, so by default only basic information is asked for.
     * Its getter is named getNeedData rather than isNeedData.
     */
    public boolean getNeedData() {
        return needData;
    }

    public void setNeedData(boolean needData) {
        this.needData = needData;
    }
}
