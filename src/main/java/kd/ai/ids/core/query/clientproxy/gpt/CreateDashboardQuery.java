/*
 * Creates a dashboard from an insight chat session of a sub-service; each Content picks one
 * message by index and says whether its data and its insight are taken.
 */
package kd.ai.ids.core.query.clientproxy.gpt;

import java.util.List;

public class CreateDashboardQuery {

    private String subServiceId;
    private String sessionId;
    private List<Content> contentList;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public List<Content> getContentList() {
        return contentList;
    }

    public void setContentList(List<Content> contentList) {
        this.contentList = contentList;
    }
}
