// Stand-in for the app's backend HTTP API (the real server can't be had here): a small server on
// this machine, on the address of the app's base-URL setting (Utils.ApiUrls.BASE). Its state lives in
// memory, seeded from the data files stubs/backend/*.json; each endpoint module (the *Api classes beside this one)
// computes its answers from that state and the request.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer implements AutoCloseable {

    /** One endpoint: computes the answer (a bean-shaped object, a String or raw bytes) of a call. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer with another HTTP status than 200. */
    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** What a request carries: query, form, JSON body and multipart files, and the logged-in user. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** Headers to send back with the answer (e.g. the image captcha's "forward"). */
        public final Map<String, String> responseHeaders = new HashMap<>();
        public Object json;
        public JSONObject user;

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            String v = params.get(name);
            if (v == null && json instanceof JSONObject) v = ((JSONObject) json).getString(name);
            return v;
        }

        public int intParam(String name, int fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
        }

        public JSONObject body() {
            return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
        }
    }

    private static class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    public final JSONObject state;
    /** What the server "sends" (SMS codes, ...) is written here, where a user or a test can read it. */
    public final Map<String, String> outbox = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Seeds the state from every *.json file of the folder (each holds some top-level lists). */
    public BackendServer(File seedDir) throws IOException {
        state = new JSONObject();
        File[] seeds = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        java.util.Arrays.sort(seeds);
        for (File seed : seeds) {
            state.putAll(JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
        }
        AccountApi.install(this);
        QuestionApi.install(this);
        CourseApi.install(this);
        HomeApi.install(this);
        StudyApi.install(this);
        SignUpApi.install(this);
        SupervisionApi.install(this);
        NoviceApi.install(this);
        PlaybackApi.install(this);
        LiveApi.install(this);
    }

    /** Starts a server on the host and port of the app's base URL, seeded from stubs/backend. */
    public static BackendServer start() throws IOException {
        URI base = URI.create(com.example.zonghenggongkao.Utils.ApiUrls.BASE);
        BackendServer s = new BackendServer(new File(System.getProperty("backend.seed", "stubs/backend")));
        s.listen(base.getHost(), base.getPort());
        return s;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend stand-in on " + com.example.zonghenggongkao.Utils.ApiUrls.BASE);
    }

    public void listen(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Registers an endpoint; an open one needs no login. */
    public void route(String method, String path, boolean open, Handler handler) {
        routes.put(method + " " + path, new Route(open, handler));
    }

    /**
     * Hands out a new token for the user; later calls carry it in the Authorization header. The app
     * reads the user id back out of it (Utils.AuthUtils): Base64 of "userId:mobile:nonce".
     */
    public String login(JSONObject user) {
        String token = java.util.Base64.getEncoder().encodeToString((user.getIntValue("userId") + ":"
                + user.getString("mobile") + ":" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
        tokens.put(token, user.getIntValue("userId"));
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public JSONArray list(String name) {
        JSONArray a = state.getJSONArray(name);
        if (a == null) state.put(name, a = new JSONArray());
        return a;
    }

    /** The item of a list whose field equals the value, or null. */
    public JSONObject find(String list, String field, Object value) {
        for (Object o : list(list)) {
            JSONObject item = (JSONObject) o;
            if (String.valueOf(item.get(field)).equals(String.valueOf(value))) return item;
        }
        return null;
    }

    public int nextId(String list, String field) {
        int max = 0;
        for (Object o : list(list)) max = Math.max(max, ((JSONObject) o).getIntValue(field));
        return max + 1;
    }

    public static JSONObject common(boolean success, String message) {
        JSONObject o = new JSONObject();
        o.put("success", success);
        o.put("message", message);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            URI uri = ex.getRequestURI();
            Call call = new Call(ex.getRequestMethod(), uri.getPath().substring(1));
            ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
            readQuery(uri.getRawQuery(), call.params);
            readBody(ex, call);
            Route route = routes.get(call.method + " " + call.path);
            if (route == null) throw new HttpError(404, "no endpoint " + call.method + " /" + call.path);
            Integer userId = tokens.get(String.valueOf(call.headers.get("authorization")));
            if (userId != null) call.user = find("users", "userId", userId);
            if (!route.open && call.user == null) throw new HttpError(401, "not logged in");
            answer = route.handler.handle(call);
            call.responseHeaders.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        } catch (HttpError e) {
            status = e.status;
            answer = common(false, e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = common(false, String.valueOf(e));
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
        if (!(answer instanceof byte[])) ex.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void readQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void readBody(HttpExchange ex, Call call) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(body, StandardCharsets.UTF_8), call.params);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) call.json = JSON.parse(text);
            else readQuery(text, call.params);
        }
    }

    private static void readMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(head, "name=\"", "\"");
            if (name == null) continue;
            if (head.contains("filename=\"")) {
                call.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                call.params.put(name, between(head, "filename=\"", "\""));
            } else {
                call.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String from, String to) {
        int a = s.indexOf(from);
        if (a < 0) return null;
        a += from.length();
        return s.substring(a, s.indexOf(to, a));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
