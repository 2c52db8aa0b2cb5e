/*
 * Describes removal of dimension outlier tags within a sub-service and model category, naming the
 * customer codes, the prediction element and the acting user's id and name. Every field is a
 * String left null until set.
 */
package kd.ai.ids.core.query.data;

public class DeleteDimOutlierTagQuery {

    /**
     * 子服务id
     */
    private String subServiceId;

    /**
     * 模型分类id
     */
    private String modeltypeId;

    /**
     * 用户id
     */
    private String fuserid;

    /**
     * 用户名称
     */
    private String fusername;

    /**
     * 客户编码
     */
    private String fnumbers;

    /**
     * 预测元素
     */
    private String fpredimentype;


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

    public String getFnumbers() {
        return fnumbers;
    }

    /**
     * fnumbers is a single string, and this class does not fix whether it holds one code or
     * several joined ones.
     */
    public void setFnumbers(String fnumbers) {
        this.fnumbers = fnumbers;
    }

    public String getFpredimentype() {
        return fpredimentype;
    }

    /**
     * fpredimentype is stored as a free string. The same field in DimOutlierListQuery is
     * documented with the values M and D.
     */
    public void setFpredimentype(String fpredimentype) {
        this.fpredimentype = fpredimentype;
    }
}
