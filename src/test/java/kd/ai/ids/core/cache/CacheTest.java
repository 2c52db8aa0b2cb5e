/*
 * Checks the three caches: AppCache entries and lists with expiry and prefix removal, SessionCache
 * entries that hang on the context system properties and can be read back as JSON, and
 * IdsPageCache values that a new instance of the same page sees only after saveChanges. The tests
 * share the caches returned by get(), so entries put by one test may still be there in another,
 * and the tests use different keys.
 */
package kd.ai.ids.core.cache;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.IdsTestSupport;

class CacheTest extends IdsTestSupport {

    @Test
    void appCacheStoresRemovesByPrefixAndKeepsLists() {
        AppCache cache = AppCache.get();
        cache.put("sub/1", "a", 60);
        cache.put("sub/2", "b", 60);
        cache.put("other", "c", 60);
        // mget keeps the order of the keys and gives null in the slot of a missing key, so the
        // three results line up with sub/1, sub/2 and none.
        assertEquals(Arrays.asList("a", "b", null), cache.mget("sub/1", "sub/2", "none"));

        // Removing by the prefix sub/ drops both sub entries but not other, which is why other
        // needs its own remove before all three read null.
        cache.removeWithKeyPrefix("sub/");
        cache.remove("other");
        assertEquals(Arrays.asList(null, null, null), cache.mget("sub/1", "sub/2", "other"));

        // addList gives the new length, 2; insertList at index 1 puts y between x and z and gives
        // 3.
        assertEquals(2, cache.addList("list", new String[] {"x", "z"}, 60, TimeUnit.SECONDS));
        assertEquals(3, cache.insertList("list", 1, new String[] {"y"}));
        assertArrayEquals(new String[] {"x", "y", "z"}, cache.getList("list"));
        cache.removeList("list");
        // A removed list reads as length 0 rather than failing.
        assertEquals(0, cache.getListLength("list"));
    }

    @Test
    void entriesAndListsExpire() throws InterruptedException {
        AppCache.get().put("short", "v", 1);
        AppCache.get().put("long", "w", 60);
        AppCache.get().addList("shortList", new String[] {"x"}, 1, TimeUnit.SECONDS);
        SessionCache.get().put("short", "s", 1);
        // 1200 ms is past the 1-second lifetime of the short entries and list but well inside the
        // 60 seconds of long, so only the short ones must be gone.
        Thread.sleep(1200);
        assertNull(AppCache.get().get("short"));
        assertEquals("w", AppCache.get().get("long"));
        assertEquals(0, AppCache.get().getListLength("shortList"));
        assertNull(SessionCache.get().get("short"));
    }

    /** App entries belong to one account and tenant, session entries also to one session. */
    @ParameterizedTest
    @ValueSource(strings = {"kd.context.accountId", "kd.context.tenantId", "kd.context.sessionId"})
    void cachesAreKeyedByContext(String setting) {
        AppCache.get().put("k", "app", 60);
        SessionCache.get().put("k", "session");
        String own = System.getProperty(setting);
        // Changing one context property must hide the session entry in every case, but it hides
        // the app entry only for account or tenant; with another session id the app entry still
        // reads app.
        System.setProperty(setting, "other");
        try {
            assertEquals(setting.endsWith("sessionId") ? "app" : null, AppCache.get().get("k"));
            assertNull(SessionCache.get().get("k"));
        } finally {
            // own is written back in finally so the next parameter and later tests run in the
            // first context; the two reads after it show the entries were only hidden, not lost.
            System.setProperty(setting, own);
        }
        assertEquals("app", AppCache.get().get("k"));
        assertEquals("session", SessionCache.get().get("k"));
    }

    @Test
    void sessionCacheReadsJsonAndClears() {
        SessionCache.get().put("list", "[{\"n\":1},{\"n\":2}]", 60);
        SessionCache.get().put("object", "{\"n\":3}");
        assertEquals(2, SessionCache.get().getAsList("list", JSONObject.class).get(1).getIntValue("n"));
        assertEquals(3, SessionCache.get().getAsObject("object").getIntValue("n"));

        // After clear, getAsList gives an empty list, not null, for a key that is gone.
        SessionCache.get().clear();
        assertNull(SessionCache.get().get("object"));
        assertEquals(Collections.emptyList(), SessionCache.get().getAsList("list", JSONObject.class));
    }

    @Test
    void pageCacheKeepsSavedChangesPerPage() {
        IdsPageCache page = new IdsPageCache("page1");
        page.put("text", "a");
        page.put("list", Arrays.asList(1, 2));
        // The map form puts each of its entries; the value stays a JSON string that getAsObject
        // parses when read.
        page.put(Collections.singletonMap("object", "{\"n\":3}"));
        // Until saveChanges the puts live only in this instance, so a new instance of the same
        // page reads nothing.
        assertNull(new IdsPageCache("page1").get("text"), "nothing is shared before saveChanges");
        page.saveChanges();

        IdsPageCache again = new IdsPageCache("page1");
        assertEquals("a", again.get("text"));
        assertEquals(Arrays.asList(1, 2), again.getAsList("list", Integer.class));
        assertEquals(3, again.getAsObject("object").getIntValue("n"));
        // Pages are kept apart by their id, so page2 sees nothing saved for page1.
        assertNull(new IdsPageCache("page2").get("text"));

        again.remove("text");
        // Saving a null string for a key removes it, as the null read from third shows, while
        // object is kept.
        again.put("list", (String) null);
        again.saveChanges();
        IdsPageCache third = new IdsPageCache("page1");
        assertNull(third.get("text"));
        assertNull(third.get("list"));
        assertEquals("{\"n\":3}", third.get("object"));

        // release drops the saved page, so a new instance of page1 no longer sees object.
        third.release();
        assertNull(new IdsPageCache("page1").get("object"));
    }
}
