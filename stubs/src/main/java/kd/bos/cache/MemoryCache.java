/* Stand-in for the business platform: the in-memory DistributeSessionlessCache of one region. */
package kd.bos.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class MemoryCache implements DistributeSessionlessCache {

    /** A value with the time (System.currentTimeMillis) after which it is gone; 0 = never. */
    private static final class Entry<V> {
        final V value;
        final long expiresAt;

        Entry(V value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }

        boolean live(long now) {
            return expiresAt == 0 || now < expiresAt;
        }
    }

    /**
     * The maps hold every value only in this process's memory, so other processes never see these
     * entries and all are lost when the process ends, unlike the platform's distributed cache,
     * whose entries are shared between the servers that use it.
     */
    private final Map<String, Map<String, Entry<String>>> types = new HashMap<>();
    private final Map<String, Entry<List<String>>> lists = new HashMap<>();

    private static long expiry(long timeout, TimeUnit unit) {
        return System.currentTimeMillis() + unit.toMillis(timeout);
    }

    /** The live entries of the type, with expired ones dropped; null when there are none. */
    private Map<String, Entry<String>> type(String type) {
        Map<String, Entry<String>> entries = types.get(type);
        if (entries == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        for (Iterator<Entry<String>> it = entries.values().iterator(); it.hasNext(); ) {
            if (!it.next().live(now)) {
                it.remove();
            }
        }
        if (entries.isEmpty()) {
            types.remove(type);
            return null;
        }
        return entries;
    }

    private void store(String type, String key, String value, long expiresAt) {
        types.computeIfAbsent(type, t -> new HashMap<>()).put(key, new Entry<>(value, expiresAt));
    }

    private List<String> list(String key) {
        Entry<List<String>> entry = lists.get(key);
        if (entry != null && !entry.live(System.currentTimeMillis())) {
            lists.remove(key);
            return null;
        }
        return entry == null ? null : entry.value;
    }

    @Override
    public synchronized void put(String type, String key, String value) {
        store(type, key, value, 0);
    }

    @Override
    public synchronized void put(String type, String key, String value, int timeout, TimeUnit unit) {
        store(type, key, value, expiry(timeout, unit));
    }

    @Override
    public synchronized void put(String type, Map<String, String> keyValues, int timeout) {
        long expiresAt = expiry(timeout, TimeUnit.SECONDS);
        for (Map.Entry<String, String> e : keyValues.entrySet()) {
            store(type, e.getKey(), e.getValue(), expiresAt);
        }
    }

    @Override
    public synchronized Object get(String type, String key) {
        Map<String, Entry<String>> entries = type(type);
        Entry<String> entry = entries == null ? null : entries.get(key);
        return entry == null ? null : entry.value;
    }

    @Override
    public synchronized List<String> get(String type, String[] keys) {
        List<String> values = new ArrayList<>(keys.length);
        for (String key : keys) {
            values.add((String) get(type, key));
        }
        return values;
    }

    @Override
    public synchronized Map<String, String> getAll(String type) {
        Map<String, String> all = new HashMap<>();
        Map<String, Entry<String>> entries = type(type);
        if (entries != null) {
            for (Map.Entry<String, Entry<String>> e : entries.entrySet()) {
                all.put(e.getKey(), e.getValue().value);
            }
        }
        return all;
    }

    @Override
    public synchronized void remove(String key) {
        types.remove(key);
        lists.remove(key);
    }

    @Override
    public synchronized void remove(String type, String key) {
        Map<String, Entry<String>> entries = types.get(type);
        if (entries != null) {
            entries.remove(key);
        }
    }

    @Override
    public synchronized void remove(String type, String[] keys) {
        for (String key : keys) {
            remove(type, key);
        }
    }

    @Override
    public synchronized void removeType(String type) {
        types.remove(type);
    }

    @Override
    public synchronized List<String> getKeysWithPrefix(String type, String keyPrefix) {
        List<String> keys = new ArrayList<>();
        Map<String, Entry<String>> entries = type(type);
        if (entries != null) {
            for (String key : entries.keySet()) {
                if (key.startsWith(keyPrefix)) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    @Override
    public synchronized String[] getList(String key) {
        List<String> values = list(key);
        return values == null ? new String[0] : values.toArray(new String[0]);
    }

    @Override
    public synchronized int addList(String key, String[] values, int timeout, TimeUnit unit) {
        List<String> current = list(key);
        List<String> updated = current == null ? new ArrayList<String>() : current;
        updated.addAll(Arrays.asList(values));
        lists.put(key, new Entry<>(updated, expiry(timeout, unit)));
        return updated.size();
    }

    @Override
    public synchronized int getListLength(String key) {
        List<String> values = list(key);
        return values == null ? 0 : values.size();
    }

    @Override
    public synchronized int insertList(String key, int index, String[] values) {
        List<String> current = list(key);
        if (current == null) {
            current = new ArrayList<>();
            lists.put(key, new Entry<>(current, 0));
        }
        current.addAll(Math.max(0, Math.min(index, current.size())), Arrays.asList(values));
        return current.size();
    }
}
