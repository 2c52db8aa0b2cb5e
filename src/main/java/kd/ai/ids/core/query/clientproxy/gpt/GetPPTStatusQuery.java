/*
 * Carries the download request id used to ask for the current status of a generated PPT.
 */
package kd.ai.ids.core.query.clientproxy.gpt;

/**
 * @description GPT4Ppt获取PPT状态查询对象
 */
public class GetPPTStatusQuery {
    private String downloadRequestId;

    public String getDownloadRequestId() {
        return downloadRequestId;
    }

    public void setDownloadRequestId(String downloadRequestId) {
        this.downloadRequestId = downloadRequestId;
    }
}
