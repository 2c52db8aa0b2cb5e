/* Stand-in for the business platform: which app's parameters to load (they are per app here, so the org is dropped). */
package kd.bos.entity.param;

public class AppParam {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrgId(Long orgId) {
    }
}
