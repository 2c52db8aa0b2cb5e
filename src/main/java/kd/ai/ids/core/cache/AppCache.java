/*
 * Wraps the shared distributed sessionless cache as one lazily created instance whose entries are
 * grouped under a key built from the account and the tenant of the current request. The put, get,
 * mget and remove calls store fields under that group key. The list calls instead append the
 * caller's key to the group key and use the result as a key of its own.
 */
package kd.ai.ids.core.cache;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.cache.CacheKeyUtil;

public class AppCache {

    private final DistributeSessionlessCache cache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache();

    private AppCache() {
    }

    /**
     * Returns the single instance; the JVM initializes Holder only once, on the first call.
     */
    public static AppCache get() {
        return Holder.instance;
    }

    private static class Holder {
        private static final AppCache instance = new AppCache();
    }

    /**
     * The group key is built from the account id and the current request's tenant, so entries of
     * different tenants land under different keys; a RequestContext must be present.
     */
    private String getParentKey() {
        RequestContext rc = RequestContext.get();
        return CacheKeyUtil.getAcctId() + ".ids." +
                rc.getTenantId()
                + "_appcache_";
    }

    /**
     * Stores value as a field of the group key, with the timeout counted in seconds.
     */
    public void put(String key, String value, int timeoutSeconds) {
        cache.put(getParentKey(), key, value, timeoutSeconds, TimeUnit.SECONDS);
    }



    /**
     * List entries live under the group key with the caller's key appended, not as fields, so
     * remove(key) does not reach them and removeList must be used.
     */
    public String[] getList(String key) {
        return cache.getList(getParentKey() + key);
    }

    public String get(String key) {
        return (String) cache.get(getParentKey(), key);
    }

    public List<String> mget(String... keys) {
        return cache.get(getParentKey(), keys);
    }

    public void remove(String key) {
        cache.remove(getParentKey(), key);
    }

    /**
     * Finds the group's fields starting with keyPrefix and deletes them in one call; nothing is
     * sent when no field matches.
     */
    public void removeWithKeyPrefix(String keyPrefix) {
        String parentKey = getParentKey();
        List<String> keyList = cache.getKeysWithPrefix(parentKey, keyPrefix);
        if ( keyList != null && !keyList.isEmpty() ) {
            cache.remove(parentKey, keyList.toArray(new String[]{}));
        }
    }

    public int addList(String key, String[] values, int timeout, TimeUnit timeUnit) {
        return cache.addList(getParentKey() + key, values, timeout, timeUnit);
    }

    public int getListLength(String key) {
        return cache.getListLength(getParentKey() + key);
    }

    public int insertList(String key, int index, String[] values) {
        return cache.insertList(getParentKey() + key, index, values);
    }

    public void removeList(String key) {
        cache.remove(getParentKey() + key);
    }

}
