/*
 * Body of the getAppToken call: the app id and secret from the IDS parameters.
 */
package kd.ai.ids.core.query.auth;

public class GetAppTokenRequest {

    private String appId;
    private String appSecret;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
