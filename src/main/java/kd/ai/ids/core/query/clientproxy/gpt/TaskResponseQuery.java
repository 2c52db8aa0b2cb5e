/*
 * Asks for the response of one task of an insight chat, named by its session and request id
 * within a sub-service.
 */
package kd.ai.ids.core.query.clientproxy.gpt;

public class TaskResponseQuery {

    private String subServiceId;
    private String sessionId;
    private String requestId;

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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
