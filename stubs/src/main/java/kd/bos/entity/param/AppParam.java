/* Stand-in for the business platform: which app's (and org's) parameters to load. */
package kd.bos.entity.param;

public class AppParam {

    private String appId;
    private Long orgId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }
}
