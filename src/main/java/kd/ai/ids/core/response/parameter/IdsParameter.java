/*
 * Bundles the settings for reaching the server: its URL, an authority app id and secret, a read
 * timeout and an MQ flag. The no-argument constructor leaves every field at its default and relies
 * on the setters, while the five-argument one fills them all at once.
 */
package kd.ai.ids.core.response.parameter;

public class IdsParameter {
    private String  idsServerUrl;
    private String  authorityAppId;
    /**
     * The secret is held as a plain String and returned unchanged by its getter.
     */
    private String  authorityAppSecret;
    /**
     * This field is a primitive, so an unset value reads as zero rather than null. Its unit is not
     * fixed here.
     */
    private int     readTimeout;
    /**
     * This field is boxed, so after the no-argument constructor getMqConfig returns null, and
     * unboxing that to boolean throws. The full constructor autoboxes its primitive argument, so
     * that path never leaves the field null.
     */
    private Boolean mqConfig;

    public IdsParameter() {}

    public IdsParameter(String idsServerUrl, String authorityAppId, String authorityAppSecret, int readTimeout, boolean mqConfig) {
        this.idsServerUrl = idsServerUrl;
        this.authorityAppId = authorityAppId;
        this.authorityAppSecret = authorityAppSecret;
        this.readTimeout = readTimeout;
        this.mqConfig = mqConfig;
    }

    public String getIdsServerUrl() {
        return idsServerUrl;
    }

    public void setIdsServerUrl(String idsServerUrl) {
        this.idsServerUrl = idsServerUrl;
    }

    public String getAuthorityAppId() {
        return authorityAppId;
    }

    public void setAuthorityAppId(String authorityAppId) {
        this.authorityAppId = authorityAppId;
    }

    public String getAuthorityAppSecret() {
        return authorityAppSecret;
    }

    public void setAuthorityAppSecret(String authorityAppSecret) {
        this.authorityAppSecret = authorityAppSecret;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public Boolean getMqConfig() {
        return mqConfig;
    }

    public void setMqConfig(Boolean mqConfig) {
        this.mqConfig = mqConfig;
    }
}
