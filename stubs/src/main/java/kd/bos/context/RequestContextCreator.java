/* Stand-in for the business platform: makes request contexts for pool threads. */
package kd.bos.context;

public final class RequestContextCreator {

    private RequestContextCreator() {
    }

    /** A copy of the current thread's context, to be installed on a pool thread. */
    public static RequestContext createForThreadPool() {
        return RequestContext.get().copy();
    }
}
