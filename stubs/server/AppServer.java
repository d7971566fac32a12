/*
 * Stand-in for the app's server (the real one can't be had): a small working replacement on the JDK's
 * com.sun.net.httpserver, bound to the loopback address. Every reply is computed from the request and the
 * in-memory State; the content (banners, themes, posts, lessons, ...) comes from seed.json beside this file.
 * Replies use the envelope the app parses (bean/ResponseBean): meta.code "200" on success, "401" for a bad
 * token, data a JSON text.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppServer {

    /** The system property ApiConfig reads the server's address from. */
    public static final String URL_PROPERTY = "bbws.server.url";

    /** Answers one request; returns the object that goes, as JSON text, into the reply's data. */
    public interface Endpoint {
        Object handle(Request request) throws ApiError;
    }

    /** A reply other than 200: its code and message go into meta. */
    public static class ApiError extends Exception {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final byte[] body;
        final State state;

        Request(String method, String path, Map<String, String> query, Map<String, String> form, byte[] body, State state) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.body = body;
            this.state = state;
        }

        /** A parameter from the query or, failing that, the form body; null when absent. */
        public String param(String name) {
            String value = query.get(name);
            return value != null ? value : form.get(name);
        }

        public String param(String name, String def) {
            String value = param(name);
            return value == null || value.isEmpty() ? def : value;
        }

        public long longParam(String name, long def) {
            try {
                return Long.parseLong(param(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user named by userid and accesstoken; a missing or wrong token is a 401. */
        public State.User user() throws ApiError {
            State.User user = optionalUser();
            if (user == null) {
                throw new ApiError("401", "登录已过期，请重新登录");
            }
            return user;
        }

        /** The user named by userid and accesstoken, or null for a guest. */
        public State.User optionalUser() {
            State.User user = state.users.get(longParam("userid", 0));
            String token = param("accesstoken");
            return user != null && user.token.equals(token) ? user : null;
        }
    }

    private static AppServer shared;

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    public final State state;

    public AppServer(int port) throws IOException {
        state = new State();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        StartApi.register(this);
        FunApi.register(this);
        LessonApi.register(this);
        AccountApi.register(this);
        MineApi.register(this);
        ForumApi.register(this);
        PushApi.register(this);
        UploadApi.register(this);
        http.start();
    }

    /** One server for the whole JVM on a free loopback port; its address goes to the app's setting. */
    public static synchronized AppServer shared() throws IOException {
        if (shared == null) {
            shared = new AppServer(0);
            System.setProperty(URL_PROPERTY, shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? parse(new String(body, StandardCharsets.UTF_8)) : new HashMap<String, String>();
        Endpoint endpoint = routes.get(path);
        JSONObject meta = new JSONObject(new LinkedHashMap<String, Object>());
        String data = null;
        if (endpoint == null) {
            meta.put("code", "404");
            meta.put("message", "no such request: " + path);
        } else {
            try {
                Object result;
                synchronized (state) {
                    result = endpoint.handle(new Request(exchange.getRequestMethod(), path, query, form, body, state));
                }
                if (result instanceof byte[]) {
                    send(exchange, 200, (byte[]) result, mediaType(path));
                    return;
                }
                meta.put("code", "200");
                meta.put("message", "ok");
                data = result == null ? null : JSON.toJSONString(result);
            } catch (ApiError e) {
                meta.put("code", e.code);
                meta.put("message", e.getMessage());
            } catch (RuntimeException e) {
                meta.put("code", "500");
                meta.put("message", String.valueOf(e));
            }
        }
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + meta.get("code"));
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        reply.put("meta", meta);
        reply.put("data", data);
        send(exchange, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String mediaType(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (name.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parse(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
