/*
 * Holds the inputs for listing dashboard groups: the owning sub-service id and a search key. Both
 * are unchecked strings that stay null until set.
 */
package kd.ai.ids.core.query.clientproxy;

public class GetDashboardGroupListQuery {
    private String subServiceId;
    private String searchKey;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
