/*
 * Carries only the sub-service id whose home overview is requested.
 */
package kd.ai.ids.core.query.data;

public class HomeOverviewQuery {

    private String subServiceId;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }
}
