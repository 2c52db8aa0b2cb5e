package kd.ai.ids.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.ai.ids.core.cache.AppCache;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.mq.MQFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import stubs.idsserver.IdsServerStandIn;
import stubs.idsserver.IdsServerStandIn.RecordedRequest;

/**
 * Does the host's part for the tests: one IDS server stand-in per test JVM (surefire forks a JVM per
 * test class) on 127.0.0.1, the app parameters pointing at it, and the request context.
 */
public abstract class IdsTestSupport {

    public static final String APP_ID = "test-app";
    public static final String APP_SECRET = "test-secret";
    public static final String PARAM_APP_ID = "1ZY6U=RCHA6Y";
    public static final long ORG_ID = 100000L;
    public static final String TENANT_ID = "test-tenant";

    protected static final IdsServerStandIn server = startServer();

    private static IdsServerStandIn startServer() {
        try {
            IdsServerStandIn standIn = IdsServerStandIn.start(0, APP_ID, APP_SECRET, null);
            setAppParams(standIn.getBaseUrl(), APP_SECRET);
            System.setProperty("kd.context.orgId", String.valueOf(ORG_ID));
            System.setProperty("kd.context.tenantId", TENANT_ID);
            System.setProperty("kd.context.accountId", "test-account");
            System.setProperty("kd.context.sessionId", "test-session");
            System.setProperty("kd.org.rootOrgId", String.valueOf(ORG_ID));
            System.setProperty("kd.license.modeType", "1");
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Points the app parameters at the given server URL with the given secret. */
    protected static void setAppParams(String serverUrl, String secret) {
        JSONObject params = new JSONObject();
        params.put("idsserverurl", serverUrl);
        params.put("authorityappid", APP_ID);
        params.put("authorityappsecret", secret);
        System.setProperty("kd.appparam." + PARAM_APP_ID, params.toJSONString());
    }

    /** The requests the server received on the path, from the request numbered from on. */
    protected static List<RecordedRequest> requests(int from, String path) {
        List<RecordedRequest> all = server.getRequests();
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : all.subList(from, all.size())) {
            if (request.getPath().equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** The JSON bodies of those requests. */
    protected static List<JSONObject> bodies(int from, String path) {
        List<JSONObject> bodies = new ArrayList<>();
        for (RecordedRequest request : requests(from, path)) {
            bodies.add(JSON.parseObject(request.getBody()));
        }
        return bodies;
    }

    /** The last request the server received on the path. */
    protected static RecordedRequest lastRequest(String path) {
        List<RecordedRequest> found = requests(0, path);
        if (found.isEmpty()) {
            throw new AssertionError("the server received nothing on " + path);
        }
        return found.get(found.size() - 1);
    }

    /** The JSON body of the last request the server received on the path. */
    protected static JSONObject lastBody(String path) {
        return JSON.parseObject(lastRequest(path).getBody());
    }

    /** The last request on the path carried this body (JSON text) and the cached access token. */
    protected static void assertSent(String path, String body) {
        assertEquals(JSON.parseObject(body), lastBody(path));
        assertEquals(AppCache.get().get("AccessToken"), lastRequest(path).getHeader("token"));
    }

    /** The named value of each row (a JSONObject or a DynamicObject). */
    protected static List<Object> column(List<?> rows, String name) {
        List<Object> values = new ArrayList<>();
        for (Object row : rows) {
            values.add(row instanceof JSONObject ? ((JSONObject) row).get(name) : ((DynamicObject) row).get(name));
        }
        return values;
    }

    /** The tenant the scheduled tasks run for. */
    protected static TenantDTO tenant() {
        TenantDTO tenant = new TenantDTO();
        tenant.setTenantId(TENANT_ID);
        tenant.setCustomerId("c1");
        tenant.setDataCenterId("dc1");
        tenant.setTenantName("tenant");
        return tenant;
    }

    /** Saves an enabled scheme of app1 on model m1 publishing to queue "q-" + number; mappings are quote field, biz field pairs. */
    protected static DynamicObject scheme(String number, String bizobj, String resultType, String... mappings) {
        DynamicObject scheme = BusinessDataServiceHelper.newDynamicObject("ids_biz_associate_scheme");
        scheme.set("number", number);
        scheme.set("name", number);
        scheme.set("status", "1");
        scheme.set("appid", "app1");
        scheme.set("modeltypeid", "m1");
        scheme.set("modeltypename", "model one");
        scheme.set("resulttype", resultType);
        scheme.set("bizobj", save("bos_entityobject", "number", bizobj));
        scheme.set("region", "ids");
        scheme.set("queue", "q-" + number);
        for (int i = 0; i < mappings.length; i += 2) {
            DynamicObject mapping = scheme.getDynamicObjectCollection("field_mapping_entry").addNew();
            mapping.set("quotefield", mappings[i]);
            mapping.set("bizobjfield", mappings[i + 1]);
        }
        return (DynamicObject) SaveServiceHelper.save(new DynamicObject[] {scheme})[0];
    }

    /** The params of the one message published (within 5 s) to the queue "q-" + number of region ids. */
    protected static JSONObject published(String number) throws InterruptedException {
        for (int i = 0; i < 50 && MQFactory.getPublished("ids", "q-" + number).isEmpty(); i++) {
            Thread.sleep(100);
        }
        List<String> messages = MQFactory.getPublished("ids", "q-" + number);
        assertEquals(1, messages.size());
        return JSON.parseObject(JSON.parseObject(messages.get(0)).getString("params"));
    }

    /** Saves a new object of the entity with the given property values (name, value, ...). */
    protected static DynamicObject save(String entity, Object... nameValues) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < nameValues.length; i += 2) {
            object.set((String) nameValues[i], nameValues[i + 1]);
        }
        return (DynamicObject) SaveServiceHelper.save(new DynamicObject[] {object})[0];
    }
}
