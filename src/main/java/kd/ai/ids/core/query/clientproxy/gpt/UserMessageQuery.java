/*
 * A user's message in an insight chat: the sub-service, the chat session it belongs to and the
 * message text.
 */
package kd.ai.ids.core.query.clientproxy.gpt;

public class UserMessageQuery {

    private String subServiceId;
    private String sessionId;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
