/*
 * Body of the getAccessToken call: the checked app token that the access token is issued for.
 */
package kd.ai.ids.core.query.auth;

public class GetAccessTokenRequest {

    private String appToken;

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }
}
