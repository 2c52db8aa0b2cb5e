/* Stand-in for the business platform: who and where the current request runs for (per thread). */
package kd.bos.context;

public class RequestContext {

    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    private final long orgId;
    private final String tenantId;
    private final String accountId;
    private final String globalSessionId;

    RequestContext(long orgId, String tenantId, String accountId, String globalSessionId) {
        this.orgId = orgId;
        this.tenantId = tenantId;
        this.accountId = accountId;
        this.globalSessionId = globalSessionId;
    }

    /**
     * The context installed on this thread; a thread with none gets one made from the settings
     * kd.context.orgId, kd.context.tenantId, kd.context.accountId and kd.context.sessionId,
     * read on every such call.
     */
    public static RequestContext get() {
        RequestContext rc = CURRENT.get();
        if (rc != null) {
            return rc;
        }
        return new RequestContext(Long.getLong("kd.context.orgId", 0L), System.getProperty("kd.context.tenantId"),
                System.getProperty("kd.context.accountId"), System.getProperty("kd.context.sessionId"));
    }

    /** Installs rc as this thread's context (null removes it) and returns the one it replaces, if any. */
    public static RequestContext set(RequestContext rc) {
        RequestContext previous = CURRENT.get();
        if (rc == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(rc);
        }
        return previous;
    }

    RequestContext copy() {
        return new RequestContext(orgId, tenantId, accountId, globalSessionId);
    }

    public long getOrgId() {
        return orgId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getGlobalSessionId() {
        return globalSessionId;
    }
}
