/*
 * Describes a mark to save on prediction data for a sub-service. It covers the element types and
 * entries or the date range marked, the kind of mark, its tag text, name and custom tag, a numeric
 * weight and the saving user. Which fields apply depends on ftagtype and fmarktype, but the class
 * enforces none of these rules, and every setter stores its argument as given.
 */
package kd.ai.ids.core.query.data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class SaveDataMarkQuery {
    /**
     * 子服务id
     */
    private String subServiceId;

    /**
     * 预测元素
     * 当是日期维度标记时，预测元素类型固定为：DATE，此时元素标注id不用传
     */
    private List<String> fpredimentypeCodeList;

    /**
     * 标记类型：
     * MULTIPLE=多条标注（一条，或多条连续时间分录标注)
     * SINGLE=单条
     */
    private String fmarktype;

    /**
     * 标记的数据类型：
     * ELEMENT=预测标记（模型的实际时间维度预测值）
     * SERIES=系列标记，日期维度
     * DEMAND=组织需求标记
     */
    private String ftagtype;

    /**
     * 开始时间 选择日期维度时传 格式yyyy-MM-dd
     */
    private Date fstartDate;

    /**
     * 结束时间 选择日期维度时传 格式yyyy-MM-dd
     */
    private Date fendDate;
    /**
     * 预测元素分录id集合 支持多选
     * 当标记的数据类型为(ftagtype)为ELEMENT时，才能有值；
     */
    private List<String> fentryidList;
    /**
     * 标记：(文本)
     */
    private String ftag;

    /**
     * 标记名称：(系统管理员维护，文本)
     */
    private String ftagname;

    /**
     * 自定义标记：(下拉框，选择与对象选择框类似,可多选(非必填，可以不填))
     * 可选择值为：请选择，无原因，合同不稳定
     * （可由系统管理员维护自定义原因标记，自定义标记的优先级最低，下拉框选择后系统自动生成标记名称与标记）
     */
    private String fcustomTag;

    /**
     * 标记值：(数字型)HE-商品标记为需求增加系数 ID-指标
     */
    private BigDecimal fweight;

    /**
     * 用户iD 当前登录用户信息
     */
    private String fuserid;

    /**
     * 用户名 当前登录用户信息
     */
    private String fusername;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public List<String> getFpredimentypeCodeList() {
        return fpredimentypeCodeList;
    }

    /**
     * For date-dimension marks the field comment fixes the type code as DATE, yet the list passed
     * here is stored unchecked.
     */
    public void setFpredimentypeCodeList(List<String> fpredimentypeCodeList) {
        this.fpredimentypeCodeList = fpredimentypeCodeList;
    }

    public String getFmarktype() {
        return fmarktype;
    }

    public void setFmarktype(String fmarktype) {
        this.fmarktype = fmarktype;
    }

    public String getFtagtype() {
        return ftagtype;
    }

    /**
     * The documented tag types are ELEMENT, SERIES and DEMAND. fentryidList should hold values
     * only for ELEMENT, but this setter neither clears nor checks it.
     */
    public void setFtagtype(String ftagtype) {
        this.ftagtype = ftagtype;
    }

    public Date getFstartDate() {
        return fstartDate;
    }

    /**
     * The object holds a full java.util.Date, not a yyyy-MM-dd string, and nothing checks that the
     * start date comes before fendDate.
     */
    public void setFstartDate(Date fstartDate) {
        this.fstartDate = fstartDate;
    }

    public Date getFendDate() {
        return fendDate;
    }

    public void setFendDate(Date fendDate) {
        this.fendDate = fendDate;
    }

    public List<String> getFentryidList() {
        return fentryidList;
    }

    public void setFentryidList(List<String> fentryidList) {
        this.fentryidList = fentryidList;
    }

    public String getFtag() {
        return ftag;
    }

    public void setFtag(String ftag) {
        this.ftag = ftag;
    }

    public String getFtagname() {
        return ftagname;
    }

    public void setFtagname(String ftagname) {
        this.ftagname = ftagname;
    }

    public String getFcustomTag() {
        return fcustomTag;
    }

    public void setFcustomTag(String fcustomTag) {
        this.fcustomTag = fcustomTag;
    }

    public BigDecimal getFweight() {
        return fweight;
    }

    /**
     * fweight is a BigDecimal, so the mark value keeps its exact decimal digits. Null is allowed
     * and stored as is.
     */
    public void setFweight(BigDecimal fweight) {
        this.fweight = fweight;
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
