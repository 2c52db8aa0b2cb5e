/*
 * Tests the low-level server client. It reads server settings from the app parameter system
 * property and posts JSON bodies with a token header. It also covers three failures: no obtainable
 * token, an invalid-token errcode, and an empty or non-JSON reply. Tests that change app
 * parameters or cached tokens restore them in finally. That keeps later tests pointed at the test
 * server with the right secret.
 */
package kd.ai.ids.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import kd.ai.ids.core.IdsTestSupport;
import kd.ai.ids.core.cache.AppCache;
import kd.ai.ids.core.response.BaseResult;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.utils.HttpUtils;

/** Server settings and server calls. */
class IdsServerServiceTest extends IdsTestSupport {

    /**
     * Business path shared by the posting tests.
     */
    private static final String PATH = "/ids/test/echo";

    private static BaseResult post(String path, JSONObject body) {
        return Services.get(IIdsServerService.class).getBaseResultByPost(path, body);
    }

    @Test
    void readsServerSettingsWithDefaults() {
        String url = server.getBaseUrl();
        // Settings JSON holding the server URL, auth app id and secret, read timeout and mq flag.
        System.setProperty("kd.appparam." + PARAM_APP_ID, "{\"idsserverurl\":\"" + url
                + "\",\"authorityappid\":\"id\",\"authorityappsecret\":\"se\",\"readtimeout\":20000,\"mqconfig\":true}");
        try {
            IdsParameter set = Services.get(IIdsParameterService.class).getIdsParameter(ORG_ID);
            // Compared as JSON strings, in the order url, app id, secret, read timeout, mq flag.
            assertEquals(JSON.toJSONString(new IdsParameter(url, "id", "se", 20000, true)), JSON.toJSONString(set));

            // Without the property the defaults apply: empty strings, 15000 read timeout and
            // false.
            System.clearProperty("kd.appparam." + PARAM_APP_ID);
            IdsParameter unset = Services.get(IIdsParameterService.class).getIdsParameter(ORG_ID);
            assertEquals(JSON.toJSONString(new IdsParameter("", "", "", 15000, false)), JSON.toJSONString(unset));
        } finally {
            setAppParams(server.getBaseUrl(), APP_SECRET);
        }
    }

    @Test
    void postsBodyWithTokenAndMapsTheReply() {
        // Errcode 0 with a description, which the client maps to SUCCESS.
        server.setReply(PATH, JSON.parseObject("{\"rows\":[1,2]}"), 0, "done");
        JSONObject body = JSON.parseObject("{\"ids\":[\"a\",\"b\"]}");
        IIdsServerService service = Services.get(IIdsServerService.class);
        // Three overloads: with an org id, with an org id and a 2000 timeout, and without an org
        // id. All must map the reply the same way.
        BaseResult[] results = {service.getBaseResultByPost(7L, PATH, body),
            service.getBaseResultByPost(7L, PATH, body, 2000), service.getBaseResultByPost(PATH, body)};
        for (BaseResult result : results) {
            assertEquals(BaseResult.SUCCESS, result.getErrcode());
            assertEquals("done", result.getDescription());
            assertEquals(2, result.getDataAsJSONObject().getJSONArray("rows").size());
        }
        // A token header is attached, and the body is sent unchanged.
        assertNotNull(lastRequest(PATH).getHeader("token"));
        assertSent(PATH, body.toJSONString());
    }

    @Test
    void withoutTokenNothingIsSentAndServiceIsUnavailable() {
        // A wrong secret with both cached tokens removed leaves no token to fetch.
        setAppParams(server.getBaseUrl(), "wrong-secret");
        AppCache.get().remove("AccessToken");
        AppCache.get().remove("AppToken");
        try {
            // The call gives SERVICE_UNAVAILABLE, and the request never reaches the server.
            assertEquals(BaseResult.SERVICE_UNAVAILABLE, post("/ids/test/unsent", new JSONObject()).getErrcode());
            assertFalse(server.getRequests().stream().anyMatch(r -> r.getPath().equals("/ids/test/unsent")));
        } finally {
            setAppParams(server.getBaseUrl(), APP_SECRET);
            // Removed again so no app token from this test carries over to the next.
            AppCache.get().remove("AppToken");
        }
    }

    @Test
    void invalidTokenErrcodeClearsTheCachedToken() {
        // The INVALID_ACCESS_TOKEN errcode makes the client drop the cached AccessToken.
        server.setReply("/ids/test/expired", null, BaseResult.INVALID_ACCESS_TOKEN, "token expired");
        assertEquals(BaseResult.INVALID_ACCESS_TOKEN, post("/ids/test/expired", new JSONObject()).getErrcode());
        String used = lastRequest("/ids/test/expired").getHeader("token");
        assertNull(AppCache.get().get("AccessToken"));

        server.setReply(PATH, "ok");
        assertEquals("ok", post(PATH, new JSONObject()).getData());
        // The next call fetches a fresh token, so its header differs from the one the expired call
        // used.
        assertNotEquals(used, lastRequest(PATH).getHeader("token"), "a new token is fetched");
    }

    /** A server that answers the business paths with an empty body or an HTML page and passes the auth paths to the stand-in. */
    @Test
    void emptyOrNonJsonReplyIsFail() throws IOException {
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Paths ending in /html get an HTML page; every other path gets an empty body.
            byte[] reply = path.endsWith("/html") ? "<html>Bad Gateway</html>".getBytes(StandardCharsets.UTF_8) : new byte[0];
            // Auth paths are forwarded to the test server, so a token can still be obtained and
            // the business call is actually sent.
            if (path.startsWith("/ids/auth/")) {
                // The "\\A" delimiter makes Scanner read the whole request body as one token.
                String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                reply = HttpUtils.doPostJson(server.getBaseUrl() + path, body, null, 2000, 2000)
                        .getBytes(StandardCharsets.UTF_8);
            }
            // In HttpServer a length of -1 means no body, while 0 would mean a chunked body.
            exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        empty.start();
        // Points the client at this server for the two calls below.
        setAppParams("http://127.0.0.1:" + empty.getAddress().getPort(), APP_SECRET);
        try {
            // The empty reply and the HTML page both give FAIL.
            assertEquals(BaseResult.FAIL, post(PATH, new JSONObject()).getErrcode());
            assertEquals(BaseResult.FAIL, post("/ids/test/html", new JSONObject()).getErrcode());
        } finally {
            setAppParams(server.getBaseUrl(), APP_SECRET);
            // Stops at once with no grace period.
            empty.stop(0);
        }
    }
}
