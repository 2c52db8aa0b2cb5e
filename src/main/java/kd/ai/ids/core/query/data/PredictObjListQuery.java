/*
 * Asks for one page of the prediction objects (materials or products) of a sub-service and model
 * category, or of their configuration, narrowed by a search text.
 */
package kd.ai.ids.core.query.data;

public class PredictObjListQuery {

    /**
     * 子服务id
     */
    private String subServiceId;

    /**
     * 模型分类ID
     */
    private String fmodeltypeid;

    private String search;

    private Long current;

    private Long size;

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

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Long getCurrent() {
        return current;
    }

    public void setCurrent(Long current) {
        this.current = current;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }
}
