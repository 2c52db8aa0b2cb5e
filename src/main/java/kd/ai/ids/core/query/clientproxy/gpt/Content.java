/*
 * Describes one content entry by an index string plus two flags saying whether its data and its
 * insight are selected.
 */
package kd.ai.ids.core.query.clientproxy.gpt;

public class Content {

    private String index;
    private Boolean selectData;
    private Boolean selectInsight;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Both flags are boxed Booleans, so an unset flag is null rather than false and must be
     * null-checked before unboxing.
     */
    public Boolean getSelectData() {
        return selectData;
    }

    public void setSelectData(Boolean selectData) {
        this.selectData = selectData;
    }

    public Boolean getSelectInsight() {
        return selectInsight;
    }

    public void setSelectInsight(Boolean selectInsight) {
        this.selectInsight = selectInsight;
    }
}
