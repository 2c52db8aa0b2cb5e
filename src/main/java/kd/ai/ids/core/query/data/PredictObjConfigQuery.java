/*
 * Describes a change to the prediction element configuration of a sub-service and model category.
 * It names the element type codes affected, whether they are added, updated or deleted, and the
 * user who made the change.
 */
package kd.ai.ids.core.query.data;

import java.util.List;

public class PredictObjConfigQuery {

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

    /**
     * 操作类型：
     * add=添加
     * update=修改
     * delete=删除
     */
    private String faction;

    /**
     * 用户id
     */
    private String fuserid;

    /**
     * 用户名称
     */
    private String fusername;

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
     * The caller's list reference is kept as is, so the codes list is shared, not copied.
     */
    public void setFpredimentypeCodeList(List<String> fpredimentypeCodeList) {
        this.fpredimentypeCodeList = fpredimentypeCodeList;
    }

    public String getFaction() {
        return faction;
    }

    /**
     * The action is a free string, and this class does not restrict it to add, update or delete,
     * so any value, including null, is stored.
     */
    public void setFaction(String faction) {
        this.faction = faction;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getFusername() {
        return fusername;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
    }
}
