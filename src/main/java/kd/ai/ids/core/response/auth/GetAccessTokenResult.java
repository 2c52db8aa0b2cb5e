/*
 * Holds an access token string and an expireSecond count. Both stay null until set, so check the
 * Long before unboxing it.
 */
package kd.ai.ids.core.response.auth;

public class GetAccessTokenResult {
    private String accessToken;
    private Long   expireSecond;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Long getExpireSecond() {
        return expireSecond;
    }

    public void setExpireSecond(Long expireSecond) {
        this.expireSecond = expireSecond;
    }
}
