/*
 * Asks about outlier tags for several customer models of one sub-service at once, passing their
 * codes as one comma-joined string.
 */
package kd.ai.ids.core.query.data;

public class CheckOutlierTagQuery {

    /**
     * 子服务id
     */
    private String subServiceId;

    /**
     * 客户模型编码，多个以英文逗号拼接
     */
    private String fnumbers;


    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getFnumbers() {
        return fnumbers;
    }

    /**
     * The string is stored as given, and splitting it on commas is left to whoever reads it.
     */
    public void setFnumbers(String fnumbers) {
        this.fnumbers = fnumbers;
    }
}
