/*
 * Carries the filters of the analysis result views: the sub-service and model category, the picked
 * values of each filter item, a search text and the page. The trend, detail list, export, summary,
 * influence factor and algorithm error calls all send it as their body. It implements
 * Serializable like the FilterItemValuesDTO items that it holds.
 */
package kd.ai.ids.core.query.data;

import java.io.Serializable;
import java.util.List;

public class FilterItemQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 子服务id
     */
    private String subServiceId;

    /**
     * 模型分类ID
     */
    private String fmodeltypeid;

    private List<FilterItemValuesDTO> filterItemValuesDTOList;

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

    public List<FilterItemValuesDTO> getFilterItemValuesDTOList() {
        return filterItemValuesDTOList;
    }

    public void setFilterItemValuesDTOList(List<FilterItemValuesDTO> filterItemValuesDTOList) {
        this.filterItemValuesDTOList = filterItemValuesDTOList;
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
