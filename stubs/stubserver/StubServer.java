// Stand-in backend for the app's servers (not the product's code): one HTTP server on 127.0.0.1
// and a free port, run in-process by the tests and by the start command. Each part registers the
// endpoints its jobs call; they answer from the request and the server's own state.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** Answers one request. */
    public interface Endpoint {
        void handle(Request request) throws IOException;
    }

    /** One request as the server saw it, with the means to answer it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final String body;
        /** Query parameters, then form body parameters (and a multipart form's text parts). */
        public final Map<String, String> params;
        /** A multipart form's parts by name, as sent. */
        public final Map<String, byte[]> parts = new HashMap<>();
        private final HttpExchange exchange;

        Request(HttpExchange exchange, byte[] raw) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parse(exchange.getRequestURI().getRawQuery());
            this.headers = exchange.getRequestHeaders();
            this.body = new String(raw, StandardCharsets.UTF_8);
            this.params = new LinkedHashMap<>(query);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(body));
            } else if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                multipart(raw, type.substring(type.indexOf("boundary=") + 9));
            }
        }

        /** Splits a multipart body at its boundary: each part's content under its name. */
        private void multipart(byte[] raw, String boundary) {
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (name.find()) {
                    byte[] content = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
                    parts.put(name.group(1), content);
                    if (!part.substring(0, head).contains("filename=")) {
                        params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public void reply(int status, String contentType, byte[] data) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }

        public void json(String json) throws IOException {
            reply(200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    /** Every request received, oldest first, for tests to look at (a test may read it while requests arrive). */
    public final List<Request> received = new CopyOnWriteArrayList<>();
    /** Server state that the parts share (users, cards, balances, issued codes). */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** Requests received and not yet answered. */
    private final AtomicInteger answering = new AtomicInteger();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::dispatch);
    }

    /** Starts a server with every part's endpoints on a free port. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        PlatformEndpoints.register(server);
        Platform2Endpoints.register(server);
        PayBaseEndpoints.register(server);
        PassportEndpoints.register(server);
        YodaEndpoints.register(server);
        WebEndpoints.register(server);
        PayEndpoints.register(server);
        FacePayEndpoints.register(server);
        QuickPassEndpoints.register(server);
        BarcodeEndpoints.register(server);
        AccountEndpoints.register(server);
        ConchEndpoints.register(server);
        server.http.start();
        return server;
    }

    /** Answers the requests already received (for up to a second), then stops. */
    public void stop() {
        for (int i = 0; i < 100 && answering.get() > 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        http.stop(0);
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Routes a path, or a path prefix ending in '*', to an endpoint. */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public Request last(String path) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path.equals(path)) {
                    return received.get(i);
                }
            }
        }
        return null;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Request request = new Request(exchange, body);
        received.add(request);
        Endpoint endpoint = routes.get(request.path);
        if (endpoint == null) {
            String best = null;
            for (String key : routes.keySet()) {
                if (key.endsWith("*") && request.path.startsWith(key.substring(0, key.length() - 1))
                        && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
            endpoint = best == null ? null : routes.get(best);
        }
        try {
            if (endpoint == null) {
                request.reply(404, "text/plain", ("no endpoint " + request.path).getBytes(StandardCharsets.UTF_8));
            } else {
                endpoint.handle(request);
            }
        } catch (RuntimeException e) {
            request.reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
