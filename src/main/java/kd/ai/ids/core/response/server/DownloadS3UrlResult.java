/*
 * Pairs an S3 URL with a Chinese description. Both are plain Strings that stay null until set.
 */
package kd.ai.ids.core.response.server;

public class DownloadS3UrlResult {
    private String s3Url;

    private String descriptionCn;

    public String getS3Url() {
        return s3Url;
    }

    public void setS3Url(String s3Url) {
        this.s3Url = s3Url;
    }

    public String getDescriptionCn() {
        return descriptionCn;
    }

    public void setDescriptionCn(String descriptionCn) {
        this.descriptionCn = descriptionCn;
    }
}
