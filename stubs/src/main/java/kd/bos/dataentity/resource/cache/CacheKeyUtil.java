/* Stand-in for the business platform: parts of cache keys. */
package kd.bos.dataentity.resource.cache;

import kd.bos.context.RequestContext;

public final class CacheKeyUtil {

    /** Seconds a page cache entry lives. */
    private static final int PAGE_CACHE_TIMEOUT_SECONDS = 3600;

    private CacheKeyUtil() {
    }

    /** The account (data center) id of the current request context. */
    public static String getAcctId() {
        return RequestContext.get().getAccountId();
    }

    public static int getPageCacheKeyTimeout() {
        return PAGE_CACHE_TIMEOUT_SECONDS;
    }
}
