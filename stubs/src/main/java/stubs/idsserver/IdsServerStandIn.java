/* Stand-in for the remote IDS server: a small HTTP server on 127.0.0.1 for the example and the tests. */
package stubs.idsserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Issues and checks tokens for the app id and secret it was started with, answers the other paths
 * from a reply file (path to {"data": ..., "errcode": 0, "description": "..."}), stores and serves
 * objects under /s3/, and records every request. The text ${baseUrl} in a reply is replaced by this
 * server's base URL, so that a reply file can hand out upload and download URLs of this server.
 */
public class IdsServerStandIn {

    public static final int SUCCESS = 0;
    public static final int FAIL = -1;
    public static final int INVALID_ACCESS_TOKEN = 9507;

    /** Life of an issued token. */
    public static final long TOKEN_SECONDS = 7200;

    public static final String DEFAULT_APP_ID = "ids-app";
    public static final String DEFAULT_APP_SECRET = "ids-secret";

    private static final String AUTH_PREFIX = "/ids/auth/common/authority/";
    private static final String S3_PREFIX = "/s3/";
    private static final String BASE_URL_MARK = "${baseUrl}";

    private final String appId;
    private final String appSecret;
    private final HttpServer server;
    private final ExecutorService executor;

    /** token → expiry (epoch millis) */
    private final Map<String, Long> appTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> replies = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());

    private IdsServerStandIn(int port, String appId, String appSecret) throws IOException {
        this.appId = appId;
        this.appSecret = appSecret;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ids-server-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 = a free port) that gives tokens for appId/appSecret and
     * answers from replyFile (null = no replies yet).
     */
    public static IdsServerStandIn start(int port, String appId, String appSecret, Path replyFile) throws IOException {
        IdsServerStandIn standIn = new IdsServerStandIn(port, appId, appSecret);
        if (replyFile != null) {
            String text = new String(Files.readAllBytes(replyFile), StandardCharsets.UTF_8);
            JSONObject file = JSON.parseObject(text);
            if (file != null) {
                for (String path : file.keySet()) {
                    standIn.replies.put(path, file.getJSONObject(path));
                }
            }
        }
        standIn.server.start();
        return standIn;
    }

    /** {@code <port> <reply-file> [appId appSecret]} */
    public static void main(String[] args) throws IOException {
        if (args.length != 2 && args.length != 4) {
            System.err.println("usage: IdsServerStandIn <port> <reply-file> [appId appSecret]");
            System.exit(2);
        }
        String id = args.length == 4 ? args[2] : DEFAULT_APP_ID;
        String secret = args.length == 4 ? args[3] : DEFAULT_APP_SECRET;
        IdsServerStandIn standIn = start(Integer.parseInt(args[0]), id, secret, Paths.get(args[1]));
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        // the server's dispatcher thread keeps the JVM running until it is stopped
        System.out.println("IDS server stand-in on " + standIn.getBaseUrl() + " for app id " + id);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** e.g. http://127.0.0.1:8080 */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Sets or replaces the reply of a path: {"errcode":0,"data":data}. */
    public void setReply(String path, Object data) {
        setReply(path, data, SUCCESS, null);
    }

    /** Sets or replaces the reply of a path with the given errcode and description. */
    public void setReply(String path, Object data, int errcode, String description) {
        JSONObject reply = new JSONObject();
        reply.put("data", data);
        reply.put("errcode", errcode);
        reply.put("description", description);
        replies.put(path, reply);
    }

    /** Every request so far, in the order they came. */
    public List<RecordedRequest> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Stores a text object under a key, as a PUT to /s3/key does. */
    public void putObject(String key, String content) {
        objects.put(key, content.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
            }
            String bodyText = new String(body, StandardCharsets.UTF_8);
            requests.add(new RecordedRequest(method, path, headers, bodyText));

            if (path.startsWith(S3_PREFIX)) {
                handleObject(exchange, method, path.substring(S3_PREFIX.length()), body);
            } else if (path.startsWith(AUTH_PREFIX) && "POST".equalsIgnoreCase(method)) {
                sendJson(exchange, auth(path.substring(AUTH_PREFIX.length()), JSON.parseObject(bodyText)));
            } else if ("POST".equalsIgnoreCase(method) || "GET".equalsIgnoreCase(method)) {
                String token = headers.get("token");
                if (token == null) {
                    token = queryParam(query, "token");
                }
                sendJson(exchange, reply(path, token));
            } else {
                send(exchange, 405, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void handleObject(HttpExchange exchange, String method, String key, byte[] body) throws IOException {
        if ("PUT".equalsIgnoreCase(method)) {
            objects.put(key, body);
            send(exchange, 200, "text/plain", new byte[0]);
        } else if ("GET".equalsIgnoreCase(method)) {
            byte[] content = objects.get(key);
            if (content == null) {
                send(exchange, 404, "text/plain", ("no object " + key).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "text/plain;charset=UTF-8", content);
            }
        } else {
            send(exchange, 405, "text/plain", new byte[0]);
        }
    }

    private JSONObject auth(String action, JSONObject request) {
        if ("getAppToken".equals(action)) {
            return appId.equals(request.getString("appId")) && appSecret.equals(request.getString("appSecret"))
                    ? issue(appTokens, "appToken") : result(FAIL, "wrong appId or appSecret", null);
        }
        if ("checkAppToken".equals(action)) {
            return check(appTokens, request.getString("appToken"));
        }
        if ("getAccessToken".equals(action)) {
            return remainingSeconds(appTokens, request.getString("appToken")) > 0
                    ? issue(accessTokens, "accessToken") : result(FAIL, "invalid app token", null);
        }
        if ("checkAccessToken".equals(action)) {
            return check(accessTokens, request.getString("accessToken"));
        }
        return result(FAIL, "no auth action " + action, null);
    }

    private JSONObject reply(String path, String token) {
        if (remainingSeconds(accessTokens, token) <= 0) {
            return result(INVALID_ACCESS_TOKEN, "invalid access token", null);
        }
        JSONObject reply = replies.get(path);
        if (reply == null) {
            return result(FAIL, "no reply for path " + path, null);
        }
        Integer errcode = reply.getInteger("errcode");
        return result(errcode == null ? SUCCESS : errcode, reply.getString("description"), reply.get("data"));
    }

    /** A reply giving a new token under the name, with its life. */
    private JSONObject issue(Map<String, Long> tokens, String name) {
        // opaque base64 tokens as servers hand them out: they carry '=' and may carry '+' and '/'
        byte[] random = new byte[16];
        ThreadLocalRandom.current().nextBytes(random);
        String token = Base64.getEncoder().encodeToString(random);
        tokens.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        JSONObject data = new JSONObject();
        data.put(name, token);
        data.put("expireSecond", TOKEN_SECONDS);
        return result(SUCCESS, null, data);
    }

    private long remainingSeconds(Map<String, Long> tokens, String token) {
        Long expiry = token == null ? null : tokens.get(token);
        if (expiry == null) {
            return 0;
        }
        long remaining = (expiry - System.currentTimeMillis()) / 1000;
        if (remaining <= 0) {
            tokens.remove(token);
            return 0;
        }
        return remaining;
    }

    private JSONObject check(Map<String, Long> tokens, String token) {
        long remaining = remainingSeconds(tokens, token);
        if (remaining <= 0) {
            return result(FAIL, "invalid token", null);
        }
        JSONObject data = new JSONObject();
        data.put("state", "success");
        data.put("remainingSeconds", remaining);
        return result(SUCCESS, null, data);
    }

    private static JSONObject result(int errcode, String description, Object data) {
        JSONObject result = new JSONObject();
        result.put("errcode", errcode);
        if (description != null) {
            result.put("description", description);
        }
        result.put("data", data);
        return result;
    }

    private void sendJson(HttpExchange exchange, JSONObject result) throws IOException {
        String text = JSON.toJSONString(result).replace(BASE_URL_MARK, getBaseUrl());
        send(exchange, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        if (content.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String queryParam(String query, String name) throws UnsupportedEncodingException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /** One request as it came: method, path, headers (names in lower case), body. */
    public static class RecordedRequest {
        private final String method;
        private final String path;
        private final Map<String, String> headers;
        private final String body;

        RecordedRequest(String method, String path, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String getMethod() {
            return method;
        }

        public String getPath() {
            return path;
        }

        /** A header by name, any case. */
        public String getHeader(String name) {
            return headers.get(name.toLowerCase());
        }

        public String getBody() {
            return body;
        }
    }
}
