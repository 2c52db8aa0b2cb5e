/*
 * Asks for the content list of one insight chat session of a sub-service.
 */
package kd.ai.ids.core.query.clientproxy.gpt;

public class ChatContentListQuery {

    private String subServiceId;
    private String sessionId;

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
}
