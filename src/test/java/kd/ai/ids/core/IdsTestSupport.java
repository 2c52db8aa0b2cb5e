package kd.ai.ids.core;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import stubs.idsserver.IdsServerStandIn;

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

    /** The last request the server received on the path. */
    protected static IdsServerStandIn.RecordedRequest lastRequest(String path) {
        List<IdsServerStandIn.RecordedRequest> requests = server.getRequests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getPath().equals(path)) {
                return requests.get(i);
            }
        }
        throw new AssertionError("the server received nothing on " + path);
    }

    /** The JSON body of the last request the server received on the path. */
    protected static JSONObject lastBody(String path) {
        return JSON.parseObject(lastRequest(path).getBody());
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
