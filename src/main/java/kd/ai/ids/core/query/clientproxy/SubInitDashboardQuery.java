/*
 * Supplies the app id and the required sub-service id used to initialize dashboards for a
 * sub-service. Nothing here enforces that subServiceId is set.
 */
package kd.ai.ids.core.query.clientproxy;

public class SubInitDashboardQuery {

    /**
     * 应用标识
     */
    private String appId;

    /**
     * 子服务id 必填
     */
    private String subServiceId;


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }
}
