/*
 * Body of the checkAppToken call: the app token to check.
 */
package kd.ai.ids.core.query.auth;

public class CheckAppTokenRequest {

    private String appToken;

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }
}
