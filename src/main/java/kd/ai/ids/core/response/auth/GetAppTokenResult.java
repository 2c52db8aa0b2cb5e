/*
 * Holds an app token and its expireSecond value in the same shape as the access-token result. The
 * Long stays null until set and must be checked before unboxing.
 */
package kd.ai.ids.core.response.auth;

/**
 * App授权类实例对象
 *
 */
public class GetAppTokenResult {

    private String appToken;
    private Long   expireSecond;


    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public Long getExpireSecond() {
        return expireSecond;
    }

    public void setExpireSecond(Long expireSecond) {
        this.expireSecond = expireSecond;
    }

}
