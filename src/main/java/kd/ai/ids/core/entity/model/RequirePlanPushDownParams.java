/*
 * Parameters for pushing down a requirement plan: the period id, the bill title, an indicator
 * string and the ids of the selected records. Plain bean with no checks.
 */
package kd.ai.ids.core.entity.model;

import java.util.List;

public class RequirePlanPushDownParams {

    private Long periodId;
    private String billTitle;
    private String adoptqtyindicator;
    /**
     * Null until set; an empty list or duplicate ids are not rejected here.
     */
    private List<Long> selectedIdList;

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public String getBillTitle() {
        return billTitle;
    }

    public void setBillTitle(String billTitle) {
        this.billTitle = billTitle;
    }

    public String getAdoptqtyindicator() {
        return adoptqtyindicator;
    }

    public void setAdoptqtyindicator(String adoptqtyindicator) {
        this.adoptqtyindicator = adoptqtyindicator;
    }

    public List<Long> getSelectedIdList() {
        return selectedIdList;
    }

    public void setSelectedIdList(List<Long> selectedIdList) {
        this.selectedIdList = selectedIdList;
    }
}
