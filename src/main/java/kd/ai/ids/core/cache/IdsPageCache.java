/*
 * Keeps a page's form values in a local map loaded from a distributed cache region keyed by
 * account and page id, and records edits until saveChanges pushes them back. A put adds the key to
 * changeSet and takes it out of removedKeys, and remove does the reverse, so a key sits in at most
 * one of the two sets. saveChanges writes the changed values in one batch and then deletes the
 * removed keys. restore reloads the map, and release drops the whole region.
 */
package kd.ai.ids.core.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.dataentity.resource.cache.CacheKeyUtil;
import kd.bos.dataentity.utils.StringUtils;

public class IdsPageCache {

    private final String pageId;
    private final String regionKey;
    /**
     * Local copy of the region; restore replaces it wholesale and release sets it to null.
     */
    private Map<String, String> cacheMap = new HashMap<>(16); // 默认16个元素

    /**
     * Keys whose values are written on the next saveChanges.
     */
    private final Set<String> changeSet = new HashSet<>();
    /**
     * Keys deleted from the region on the next saveChanges.
     */
    private final Set<String> removedKeys = new HashSet<>();

    private final static DistributeSessionlessCache cache;

    static {
        // One named cache shared by every instance.
        cache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache("ids-form-cache");
    }

    public IdsPageCache(String pageId) {
        this.pageId = pageId;
        this.regionKey = CacheKeyUtil.getAcctId() +
                ".idsformcache." + this.pageId;
        // Loads the stored values at construction, so a new instance for the same page id sees
        // what was saved before.
        restore();
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * A null value means removal, and an equal value is ignored: put("a","1") twice marks a only
     * once.
     */
    public void put(String keyName, String value) {
        if ( value == null ) {
            remove(keyName);
        } else {
            if (!value.equals(cacheMap.get(keyName))) {
                cacheMap.put(keyName, value);
                changeSet.add(keyName);
                removedKeys.remove(keyName);
            }
        }
    }


    public void put(String keyName, List<?> value) {
        if ( value == null ) {
            remove(keyName);
        } else {
            // Lists are kept as JSON text and read back through getAsList or getAsArray.
            String json = JSON.toJSONString(value);
            put(keyName, json);
        }
    }


    /**
     * Unlike the single-key put, this marks every given key as changed even when its value is the
     * same.
     */
    public void put(Map<String, String> values) {
        cacheMap.putAll(values);
        changeSet.addAll(values.keySet());
        removedKeys.removeAll(values.keySet());
    }

    public String get(String keyName) {
        return cacheMap.get(keyName);
    }

    public <T> List<T> getAsList(String keyName, Class<T> clazz) {
        String s = this.get(keyName);
        // A missing or empty value yields an empty list rather than null; the other getters below
        // yield null.
        if (StringUtils.isEmpty(s)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(s, clazz);
    }

    public <T> T getAsObject(String keyName, Class<T> clazz) {
        String s = this.get(keyName);
        if (StringUtils.isEmpty(s)) {
          return null;
        }
        return JSON.parseObject(s, clazz);
    }

    public JSONObject getAsObject(String keyName) {
        String s = this.get(keyName);
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        return JSON.parseObject(s);
    }

    public JSONArray getAsArray(String keyName) {
        String s = this.get(keyName);
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        return JSON.parseArray(s);
    }

    /**
     * The key is marked for deletion even if it was never saved: put("a","1") then remove("a")
     * before saving leaves a only in removedKeys, so saveChanges sends just a delete.
     */
    public void remove(String keyName) {
        cacheMap.remove(keyName);
        changeSet.remove(keyName);
        removedKeys.add(keyName);
    }

    public void restore() {
        this.cacheMap = cache.getAll(regionKey);
    }


    /**
     * Values are written with the page cache timeout from CacheKeyUtil, and each set is cleared
     * after its call, so a second saveChanges with no new edits sends nothing.
     */
    public void saveChanges() {
        if (!changeSet.isEmpty()) {
            Map<String, String> changes = new HashMap<>(16);
            for (String key : changeSet) {
                changes.put(key, cacheMap.get(key));
            }
            cache.put(regionKey, changes, CacheKeyUtil.getPageCacheKeyTimeout());
            changeSet.clear();
        }

        if (!removedKeys.isEmpty()) {
            String[] keys = removedKeys.toArray(new String[]{});
            cache.remove(regionKey, keys);
            removedKeys.clear();
        }
    }


    // 释放内存
    public void release() {
        cache.remove(this.regionKey);
        cacheMap = null;
    }
}
