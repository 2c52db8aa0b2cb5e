/*
 * Body of the checkAccessToken call: the access token to check.
 */
package kd.ai.ids.core.query.auth;

public class CheckAccessTokenRequest {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
