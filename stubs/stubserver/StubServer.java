/*
 * Stand-in for the maker's content servers (config, articles, tests, login, payment, ...), which
 * can't be had: one small HTTP server on 127.0.0.1 that answers each endpoint the app calls,
 * computing the answer from the data folder (stubs/data, or the system property stubserver.data)
 * and from the request. POSTs change its in-memory state.
 *
 * Every host alias of the config it serves points back at this server, under a path named after
 * the alias (http://127.0.0.1:port/gk_main_host/...), so a route is "alias/endpoint". Each area's
 * endpoints are registered by its own class (see the list in the constructor).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StubServer {

    public interface Endpoint {
        /**
         * The answer: a JsonElement or any object (sent as JSON), a String, byte[], or a Reply.
         */
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> params, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int defValue) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return defValue;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply error(int status, String message) {
            return new Reply(status, "application/json", ("{\"error\":" + new Gson().toJson(message) + "}").getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> data = new ConcurrentHashMap<>();
    private final Set<String> failing = Collections.synchronizedSet(new HashSet<>());
    /**
     * Every request served, for tests to look at.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        ConfigApi.register(this);
        FeatureApi.register(this);
        PdfApi.register(this);
        VideoApi.register(this);
        NotificationApi.register(this);
        McqApi.register(this);
        LoginApi.register(this);
        PaymentApi.register(this);
        AppApi.register(this);
        PaidApi.register(this);
        AppScreensApi.register(this);
        SectionsApi.register(this);
        HomeJobsApi.register(this);
        ArticleApi.register(this);
        CategoryApi.register(this);
    }

    public static StubServer start() throws IOException {
        return start(new File(System.getProperty("stubserver.data", "stubs/data")));
    }

    public static StubServer start(File dataDir) throws IOException {
        StubServer stubServer = new StubServer(dataDir);
        stubServer.server.start();
        return stubServer;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The base URL, ending with "/".
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Routes "alias/endpoint" (or a plain path) to the endpoint.
     */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /**
     * Makes the path answer HTTP 500 (true) or work again (false), to try error paths.
     */
    public void setFailing(String path, boolean isFailing) {
        if (isFailing) {
            failing.add(path);
        } else {
            failing.remove(path);
        }
    }

    /**
     * The data file stubs/data/name.json, read once and then kept (and changed) in memory.
     */
    public synchronized JsonElement data(String name) {
        JsonElement element = data.get(name);
        if (element == null) {
            try {
                element = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name + ".json").toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("no data file " + name, e);
            }
            data.put(name, element);
        }
        return element;
    }

    public File dataDir() {
        return dataDir;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String contentType = headers.getOrDefault("content-type", "");
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            Request request = new Request(exchange.getRequestMethod(), path, params, headers, body);
            requests.add(request);
            Endpoint endpoint = routes.get(path);
            if (failing.contains(path)) {
                reply = Reply.error(500, "failing: " + path);
            } else if (endpoint == null) {
                reply = Reply.error(404, "no endpoint " + path);
            } else {
                reply = toReply(endpoint.handle(request));
            }
        } catch (Exception e) {
            reply = Reply.error(500, e.toString());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply toReply(Object answer) {
        if (answer instanceof Reply) {
            return (Reply) answer;
        }
        if (answer instanceof byte[]) {
            return new Reply(200, "application/octet-stream", (byte[]) answer);
        }
        if (answer instanceof String) {
            return new Reply(200, "text/plain; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        }
        String json = answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer);
        return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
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
}
