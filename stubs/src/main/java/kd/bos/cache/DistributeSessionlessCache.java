/* Stand-in for the business platform: a cache of string values under (type, key), and lists under a key. */
package kd.bos.cache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public interface DistributeSessionlessCache {

    /** Stores a value that does not expire. */
    void put(String type, String key, String value);

    void put(String type, String key, String value, int timeout, TimeUnit unit);

    /** Stores each entry of the map, each expiring after timeout seconds. */
    void put(String type, Map<String, String> keyValues, int timeout);

    Object get(String type, String key);

    /** The values of the keys, in their order (null where a key has none). */
    List<String> get(String type, String[] keys);

    /** A new map of all live entries of the type (empty when there are none). */
    Map<String, String> getAll(String type);

    /** Removes everything stored under the key: a whole type or a list. */
    void remove(String key);

    void remove(String type, String key);

    void remove(String type, String[] keys);

    void removeType(String type);

    List<String> getKeysWithPrefix(String type, String keyPrefix);

    /** The list's values (empty when there is no list under the key). */
    String[] getList(String key);

    /** Appends the values, sets the list to expire after the timeout, and returns its new length. */
    int addList(String key, String[] values, int timeout, TimeUnit unit);

    int getListLength(String key);

    /** Inserts the values before position index (clamped to the list) and returns the new length. */
    int insertList(String key, int index, String[] values);
}
