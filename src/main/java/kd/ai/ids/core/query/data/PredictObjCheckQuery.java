/*
 * Names a sub-service, a model category and a list of prediction element type codes to be checked
 * together in one call.
 */
package kd.ai.ids.core.query.data;

import java.util.List;

public class PredictObjCheckQuery {

    /**
     * 子服务id
     */
    private String subServiceId;

    /**
     * 模型分类ID
     */
    private String fmodeltypeid;

    /**
     * 预测元素类型编码
     */
    private List<String> fpredimentypeCodeList;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getFmodeltypeid() {
        return fmodeltypeid;
    }

    public void setFmodeltypeid(String fmodeltypeid) {
        this.fmodeltypeid = fmodeltypeid;
    }

    public List<String> getFpredimentypeCodeList() {
        return fpredimentypeCodeList;
    }

    /**
     * The caller's list reference is kept as is, so later changes to it show through the getter.
     * Null and empty lists are stored as given.
     */
    public void setFpredimentypeCodeList(List<String> fpredimentypeCodeList) {
        this.fpredimentypeCodeList = fpredimentypeCodeList;
    }
}
