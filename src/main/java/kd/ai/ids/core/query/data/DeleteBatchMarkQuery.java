/*
 * Describes a batch removal of marks within a sub-service and model category. It names the
 * prediction element type, its entry ids, the week or day periods, the mark type and the
 * requesting user. It is the list form of DeleteMarkQuery, taking entry ids and dates as lists.
 */
package kd.ai.ids.core.query.data;

import java.util.List;

public class DeleteBatchMarkQuery {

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
     * 预测元素分录ID集合
     */
    private List<String> fentryidList;

    /**
     * 时间分录-周/日List，周格式：2022-02-01，年份第几周，文本格式  日： 2022-02-06 日期，文本格式
     */
    private List<String> fdateList;

    /**
     * 用户id
     */
    private String fuserid;

    /**
     * 用户名称
     */
    private String fusername;


    /**
     * 标记类型
     */
    private String fmarkType;

    public String getFmarkType() {
        return fmarkType;
    }

    public void setFmarkType(String fmarkType) {
        this.fmarkType = fmarkType;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it also changes this query's
     * dates.
     */
    public List<String> getFdateList() {
        return fdateList;
    }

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

    public List<String> getFentryidList() {
        return fentryidList;
    }

    /**
     * The caller's list reference is kept as is. A null list stays null, an empty list stays
     * empty, and nothing checks that entry ids and dates match in count.
     */
    public void setFentryidList(List<String> fentryidList) {
        this.fentryidList = fentryidList;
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

    /**
     * Date entries are text, not Date objects, so their week or day format is not checked here.
     */
    public void setFdateList(List<String> fdateList) {
        this.fdateList = fdateList;
    }
}
