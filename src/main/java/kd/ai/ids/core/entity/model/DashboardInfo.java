package kd.ai.ids.core.entity.model;

/**
 * Display options for an embedded Superset dashboard, with defaults: the tab, the title and the
 * chart controls are hidden, the filters are hidden and collapsed, the dashboard id is 0 and the
 * uuid is an empty string. The fields are boxed, so a setter can still store null over a default.
 */
public class DashboardInfo {
    /**
     * A non-null default lets a freshly built instance be unboxed without a NullPointerException
     * until someone stores null.
     */
    private Boolean hideTab = true;
    private Boolean hideTitle = true;
    private Boolean filtersVisible = false;
    private Boolean filtersExpanded = false;
    private Boolean hideChartControls = true;
    /**
     * Defaults to 0L rather than null, so reading it as a primitive long is safe on a new
     * instance.
     */
    private Long supersetDashboardId = 0L;
    private String supersetDashboardUuid = "";

    public Boolean getHideTab() {
        return hideTab;
    }

    public void setHideTab(Boolean hideTab) {
        this.hideTab = hideTab;
    }

    public Boolean getHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(Boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public Boolean getFiltersVisible() {
        return filtersVisible;
    }

    public void setFiltersVisible(Boolean filtersVisible) {
        this.filtersVisible = filtersVisible;
    }

    public Boolean getFiltersExpanded() {
        return filtersExpanded;
    }

    public void setFiltersExpanded(Boolean filtersExpanded) {
        this.filtersExpanded = filtersExpanded;
    }

    public Boolean getHideChartControls() {
        return hideChartControls;
    }

    public void setHideChartControls(Boolean hideChartControls) {
        this.hideChartControls = hideChartControls;
    }

    public Long getSupersetDashboardId() {
        return supersetDashboardId;
    }

    public void setSupersetDashboardId(Long supersetDashboardId) {
        this.supersetDashboardId = supersetDashboardId;
    }

    public String getSupersetDashboardUuid() {
        return supersetDashboardUuid;
    }

    public void setSupersetDashboardUuid(String supersetDashboardUuid) {
        this.supersetDashboardUuid = supersetDashboardUuid;
    }
}
