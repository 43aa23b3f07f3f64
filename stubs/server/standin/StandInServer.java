/*
 * Stand-in for the app's backend (its hosts cannot be had here): a small HTTP server on this
 * machine that answers each request the app sends from the sample records in stubs/server/data.json.
 * Run alone: java standin.StandInServer [port] (see the README); tests start it in-process.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** Answers one request. */
    public interface Handler {
        void handle(Request request) throws IOException;
    }

    private static final class Route {
        final String method;
        final String path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    final JsonObject data;
    private final Map<String, JsonArray> records = new HashMap<>();
    private final InquiryHandlers inquiries;

    public StandInServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        byte[] placeholder = Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));
        route("GET", "/images/", r -> r.send(200, "image/png", placeholder));
        MediaHandlers.register(this);
        AccountHandlers.register(this);
        GamificationHandlers.register(this);
        DirectoryHandlers.register(this);
        FormHandlers.register(this);
        inquiries = InquiryHandlers.register(this);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in backend at " + server.getRoot());
        Thread.currentThread().join();
    }

    /** Scheme, host and port to give the app's backend_root setting. */
    public String getRoot() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What the app has submitted of that kind (ratings, forms), oldest first. */
    public synchronized JsonArray recorded(String kind) {
        return records.computeIfAbsent(kind, k -> new JsonArray()).deepCopy();
    }

    /**
     * Makes the payment gateway accept the payments of this invoice; it declines all others. Only
     * a test's own call sets this.
     */
    public void acceptPaymentsFor(String invoiceId) {
        inquiries.accept(invoiceId);
    }

    synchronized void record(String kind, JsonElement item) {
        records.computeIfAbsent(kind, k -> new JsonArray()).add(item);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A path ending in "/" takes the rest of the request path as its argument
     * (Request.pathArgument).
     */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        try {
            String path = exchange.getRequestURI().getRawPath();
            for (Route route : routes) {
                boolean prefix = route.path.endsWith("/");
                if (route.method.equals(exchange.getRequestMethod())
                        && (prefix ? path.startsWith(route.path) : path.equals(route.path))) {
                    request.pathArgument = prefix ? URLDecoder.decode(path.substring(route.path.length()), "UTF-8") : null;
                    route.handler.handle(request);
                    return;
                }
            }
            request.error(404, 404, "No such service: " + path);
        } catch (RuntimeException e) {
            request.error(500, 500, String.valueOf(e));
        }
    }

    /** One exchange: what was asked, and the answer. */
    public static final class Request {
        private final HttpExchange exchange;
        public String pathArgument;
        private byte[] body;

        Request(HttpExchange exchange) {
            this.exchange = exchange;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** Query-string parameters of the URL. */
        public Map<String, String> query() {
            return parseForm(exchange.getRequestURI().getRawQuery());
        }

        public byte[] body() throws IOException {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    body = out.toByteArray();
                }
            }
            return body;
        }

        /** The JSON body; its "input" member where the app wraps it so. */
        public JsonObject jsonInput() throws IOException {
            JsonObject json = JsonParser.parseString(new String(body(), StandardCharsets.UTF_8)).getAsJsonObject();
            return json.has("input") ? json.getAsJsonObject("input") : json;
        }

        /** Answers with the JSON form of value; the "{root}" in its texts becomes this server's. */
        public void json(int code, Object value) throws IOException {
            String root = "http://" + header("Host");
            String text = (value instanceof JsonElement ? value.toString() : GSON.toJson(value)).replace("{root}", root);
            send(code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** An error answer with the {"Code", "Message"} body the app reads. */
        public void error(int status, int code, String message) throws IOException {
            JsonObject error = new JsonObject();
            error.addProperty("Code", code);
            error.addProperty("Message", message);
            json(status, error);
        }

        public void redirect(String location) throws IOException {
            exchange.getResponseHeaders().set("Location", location);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        }

        public void send(int code, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> values = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
