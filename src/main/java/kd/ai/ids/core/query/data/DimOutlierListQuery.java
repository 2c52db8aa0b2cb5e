/*
 * Describes a listing of dimension outliers for a sub-service and model category. The listing is
 * either by organization or by date, and can be filtered by mark status.
 */
package kd.ai.ids.core.query.data;

public class DimOutlierListQuery {

    /**
     * 子服务id
     */
    private String subServiceId;

    /**
     * 模型分类id
     */
    private String modeltypeId;

    /**
     * 查询类型：
     * M=组织维度
     * D=日期维度
     */
    private String fpredimentype;

    /**
     * M维度时，需要传入上次查询的末级Id，
     */
    private String lastPredimentype;

    /**
     * 是否已打标记：0 or 1
     */
    private Integer isMark;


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

    public String getFpredimentype() {
        return fpredimentype;
    }

    /**
     * The string is stored unchecked, so values other than M or D are accepted here.
     */
    public void setFpredimentype(String fpredimentype) {
        this.fpredimentype = fpredimentype;
    }

    public String getLastPredimentype() {
        return lastPredimentype;
    }

    /**
     * The field comment ties this to the M type, but it is stored without looking at
     * fpredimentype, so it is kept for D as well.
     */
    public void setLastPredimentype(String lastPredimentype) {
        this.lastPredimentype = lastPredimentype;
    }

    public Integer getIsMark() {
        return isMark;
    }

    /**
     * isMark is a boxed Integer, so it can also be null besides 0 and 1, and nothing here
     * restricts it to those values.
     */
    public void setIsMark(Integer isMark) {
        this.isMark = isMark;
    }
}
