package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The replacement for the app's HTTP API server (/ajax/...php, JSON {"ret":0, ...}). It listens on
 * 127.0.0.1 at a free port; each part of the app adds its endpoints from its own class, registered
 * with one line in the constructor below. State (accounts, sessions, and what each part keeps) lives
 * in memory for the life of the server.
 *
 * Use: {@code StubServer s = StubServer.start(); ... s.baseUrl() ... s.stop();}
 * The app is pointed at it by the system properties that app.config.ServerSettings reads
 * ({@link #pointAppHere()} sets them).
 */
public final class StubServer {

    /** One endpoint: computes the reply from the request and the server's state. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** A received request: method, path, query + form parameters, raw body and headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final Map<String, String> headers;
        /** The server's base URL (http://127.0.0.1:port), for URLs that point back at it. */
        public final String base;

        Request(String method, String path, Map<String, String> params, byte[] body, Map<String, String> headers, String base) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.headers = headers;
            this.base = base;
        }

        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(params.getOrDefault(name, "").trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        public long longParam(String name, long defaultValue) {
            try {
                return Long.parseLong(params.getOrDefault(name, "").trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The body read as a JSON object (for endpoints that are sent JSON). */
        public JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A reply that is not JSON: status, content type and bytes. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] bytes;

        public Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** State shared by the parts: accounts and sessions. */
    public final Accounts accounts = new Accounts();
    /** Other state a part keeps by name (e.g. "radio.favourites"). */
    public final Map<String, Object> state = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);

        // One line per part's endpoint class.
        new AuthEndpoints(this).register();
        new BlogEndpoints(this).register();
        new AlbumEndpoints(this).register();
        new EmoticonEndpoints(this).register();
        new RadioEndpoints(this).register();
        new ChatEndpoints(this).register();
        new AccountEndpoints(this).register();
        new GiftEndpoints(this).register();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Points the app's REST host (app.config.ServerSettings) at this server. */
    public StubServer pointAppHere() {
        System.setProperty("englishradio.rest.host", baseUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds (or replaces) the endpoint of a path, e.g. "/ajax/radio/login.php". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The reply of a path's endpoint to these parameters, as to an HTTP request (the gRPC side answers through it). */
    Object call(String path, Map<String, String> params) throws Exception {
        return endpoints.get(path).handle(new Request("POST", path, Collections.synchronizedMap(params), new byte[0], Map.of(), baseUrl()));
    }

    @SuppressWarnings("unchecked")
    public <T> T state(String name, java.util.function.Supplier<T> create) {
        return (T) state.computeIfAbsent(name, k -> create.get());
    }

    // ---- JSON replies ----

    /** {"ret":0} to which a part adds its fields. */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 0);
        return o;
    }

    /** {"ret":ret,"message":message}: an error the app shows or acts on. */
    public static JsonObject error(int ret, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("message", message);
        return o;
    }

    /** A time as the servers write it: "yyyy-MM-dd HH:mm:ss" in Sydney time, the zone the app reads them in. */
    public static String time(long millis) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("Australia/Sydney"));
        return format.format(new java.util.Date(millis));
    }

    // ---- parameter parsing ----

    /** Parses "a=1&b=x%20y" into a map (later values of a name win). */
    public static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result = endpoint.handle(new Request(exchange.getRequestMethod(), path,
                    Collections.synchronizedMap(params), body, headers, baseUrl()));
            if (result instanceof Reply) {
                Reply r = (Reply) result;
                send(exchange, r.status, r.contentType, r.bytes);
            } else if (result instanceof java.util.function.Consumer) {
                // A reply written as it is produced (a live audio stream): chunked, no length.
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream out = exchange.getResponseBody()) {
                    ((java.util.function.Consumer<OutputStream>) result).accept(out);
                }
            } else if (result instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) result);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", String.valueOf(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
