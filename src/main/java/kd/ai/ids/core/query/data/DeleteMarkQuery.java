/*
 * Describes removal of a single mark: one prediction element entry at one week or day period,
 * within a sub-service, model category, element type and mark type, together with the acting user.
 * It implements Serializable so instances can go through Java serialization, and all its fields
 * are Strings.
 */
package kd.ai.ids.core.query.data;

import java.io.Serializable;

public class DeleteMarkQuery implements Serializable {

    private String subServiceId;

    /**
     * 模型分类ID
     */
    private String modeltypeId;

    /**
     * 预测元素类型编码
     */
    private String fpredimentypeCode;

    /**
     * 标记类型
     */
    private String fmarkType;

    /**
     * 时间分录-周/日，周格式：2022-02-01，年份第几周，文本格式  日： 2022-02-06 日期，文本格式
     */
    private String fdate;

    /**
     * 预测元素分录ID
     */
    private String fentryid;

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

    public String getModeltypeId() {
        return modeltypeId;
    }

    public void setModeltypeId(String modeltypeId) {
        this.modeltypeId = modeltypeId;
    }

    public String getFpredimentypeCode() {
        return fpredimentypeCode;
    }

    public void setFpredimentypeCode(String fpredimentypeCode) {
        this.fpredimentypeCode = fpredimentypeCode;
    }

    public String getFmarkType() {
        return fmarkType;
    }

    public void setFmarkType(String fmarkType) {
        this.fmarkType = fmarkType;
    }

    public String getFdate() {
        return fdate;
    }

    /**
     * The date is kept as text in the week or day form given in the field comment, with no parsing
     * or format check.
     */
    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getFentryid() {
        return fentryid;
    }

    /**
     * Only one entry id and one date are held, so removing several marks takes several instances
     * or a DeleteBatchMarkQuery.
     */
    public void setFentryid(String fentryid) {
        this.fentryid = fentryid;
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
