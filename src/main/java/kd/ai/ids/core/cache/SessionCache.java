/*
 * Works like the application-wide cache but is scoped to one login session. The group key adds the
 * current request's global session id to the account and tenant, so clear can drop all of a
 * session's entries in one call. The helper getters parse stored strings as JSON.
 */
package kd.ai.ids.core.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.cache.CacheKeyUtil;
import kd.bos.dataentity.utils.StringUtils;

public class SessionCache {

    private final DistributeSessionlessCache cache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache();

    private SessionCache() {
    }

    public static SessionCache get() {
        return Holder.instance;
    }

    private static class Holder {
        private static final SessionCache instance = new SessionCache();
    }

    /**
     * A current RequestContext must be present; entries of different sessions land under different
     * group keys.
     */
    private String getParentKey() {
        RequestContext rc = RequestContext.get();
        return CacheKeyUtil.getAcctId() + ".ids." +
                rc.getTenantId() + "." +
                rc.getGlobalSessionId()
                + "_appcache_";
    }

    /**
     * No timeout is passed here, so the entry keeps whatever expiry the cache applies by default.
     */
    public void put(String key, String value) {
        cache.put(getParentKey(), key, value);
    }

    public void put(String key, String value, int timeoutSeconds) {
        cache.put(getParentKey(), key, value, timeoutSeconds, TimeUnit.SECONDS);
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
     * Removes the whole group for this session at once rather than field by field.
     */
    public void clear() {
        cache.removeType(getParentKey());
    }

    public JSONObject getAsObject(String keyName) {
        String s = this.get(keyName);
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        return JSON.parseObject(s);
    }

    /**
     * A missing or empty value yields an empty list, whereas getAsObject yields null.
     */
    public <T> List<T> getAsList(String keyName, Class<T> clazz) {
        String s = this.get(keyName);
        if (StringUtils.isEmpty(s)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(s, clazz);
    }

}
