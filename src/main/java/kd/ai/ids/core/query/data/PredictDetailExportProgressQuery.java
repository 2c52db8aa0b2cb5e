/*
 * Identifies one prediction detail export by sub-service and request id so its progress can be
 * checked. Both are unchecked strings left null until set.
 */
package kd.ai.ids.core.query.data;

public class PredictDetailExportProgressQuery {

    /**
     * 子服务id
     */
    private String subServiceId;
    /**
     * 预测导出请求id
     */
    private String requestId;


    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
