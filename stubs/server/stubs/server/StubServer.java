/*
 * Stand-in server (stubs/): stands in for every remote server the app calls, none of which can be
 * had here: the app configuration service, the platform API, the dcn/mango REST API, sports
 * statistics, reels, the EPG feed, recommendations, analytics and log sinks, image CDNs, stream
 * hosts and DRM licence servers. One process serves them all on 127.0.0.1 ports 80 (HTTP) and 443
 * (HTTPS) and tells them apart by the Host header. The JVM reaches it through a hosts file
 * (-Djdk.net.hosts.file=stubs/hosts) and trusts it through the trust store written by Tls.
 * Tests call StubServer.start() (idempotent) before the app builds its HTTP clients; main() runs
 * it by hand. Paths under /__stubs/ are for tests only (counts, paying an order); the app never
 * calls them.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {

    /** Answers one request for one host. */
    interface Handler {
        Response handle(Request request) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static StubServer instance;

    final Catalogue data = new Catalogue();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;
    /** True when another process's stand-in already held the ports and this one uses it. */
    private boolean shared;

    private StubServer() {
        ConfigApi config = new ConfigApi(this);
        PlatformApi platform = new PlatformApi(this);
        MangoApi mango = new MangoApi(this);
        MediaApi media = new MediaApi(this);
        FeedsApi feeds = new FeedsApi(this);
        route(config::handle, "config.example");
        route(platform::handle, "mpx-api.example", "content.example", "staging-server.example");
        route(mango::handle, "admin.video-platform.example", "dev.admin.example", "dev.admin.mangomolo.com",
                "api.recommendations.example");
        route(feeds::handle, "sports-api.example", "sportstats-api.example", "api-v3.reels.example",
                "feed.entertainment.tv.theplatform.com", "engage.example");
        route(media::sink, "logs-01.loggly.com", "events.example", "happinessmeterqa.dubai.gov.ae",
                "mpay.qa.adeel.dubai.ae", "parrow.me");
        route(media::licence, "widevine.entitlement.theplatform.eu", "widevine.entitlement.theplatform.com",
                "widevine-proxy.appspot.com");
        route(media::files, "cdn.example", "media.example", "media-cdn.example", "images.cdn.example",
                "admango.cdn.mangomolo.com", "cdn.video-platform.example", "static.reels.example",
                "images.ctfassets.net", "i.imgur.com", "bbcmedia.ic.llnwd.net");
        route(media::page, "www.dmi.gov.ae", "www.media-portal.example", "streaming-portal.example",
                "www.radio-portal.example", "www.tvapp.example", "qa.example", "play.google.com", "www.google.com");
    }

    private void route(Handler handler, String... hosts) {
        for (String host : hosts) routes.put(host, handler);
    }

    /** Starts the stand-in once per JVM and returns it; later calls return the same one. */
    public static synchronized StubServer start() {
        if (instance != null) return instance;
        StubServer server = new StubServer();
        try {
            server.listen();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
        instance = server;
        return server;
    }

    public static synchronized void stop() {
        if (instance == null) return;
        if (instance.http != null) instance.http.stop(0);
        if (instance.https != null) instance.https.stop(0);
        if (instance.executor != null) instance.executor.shutdownNow();
        instance = null;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start();
        System.out.println("Stand-in servers on 127.0.0.1:80 and :443 for " + server.hostNames().size()
                + " hosts" + (server.shared ? " (shared with a running one)" : "")
                + "\nTrust store: " + System.getProperty("javax.net.ssl.trustStore")
                + "\nTry: curl --cacert " + System.getProperty("javax.net.ssl.trustStore") + ".pem"
                + " --resolve mpx-api.example:443:127.0.0.1 'https://mpx-api.example/v1/location'");
        Thread.currentThread().join();
    }

    private void listen() throws Exception {
        Set<String> names = hostNames();
        Tls tls = Tls.create(names);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubs-server");
            t.setDaemon(true);
            return t;
        });
        String address = address();
        InetSocketAddress plain = new InetSocketAddress(address, Integer.getInteger("stubs.httpPort", 80));
        InetSocketAddress secure = new InetSocketAddress(address, Integer.getInteger("stubs.httpsPort", 443));
        try {
            http = HttpServer.create(plain, 64);
        } catch (BindException e) {
            if (!alreadyServing(plain.getPort())) throw e;
            // Another JVM on this machine (or another class loader of this one) runs the stand-in: use it.
            shared = true;
            Tls.writeTrustStore(Tls.peerCertificate(address, secure.getPort()));
            executor.shutdown();
            System.err.println("[stubs] ports in use by a running stand-in server; using that one");
            return;
        }
        https = HttpsServer.create(secure, 64);
        https.setHttpsConfigurator(new HttpsConfigurator(tls.serverContext));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::exchange);
            server.setExecutor(executor);
            server.start();
        }
        Tls.writeTrustStore(tls.certificate);
    }

    /**
     * The loopback address served. With -Dstubs.hostsTemplate (the tests), each JVM takes the first 127.0.0.N
     * whose ports are free and writes the hosts file (jdk.net.hosts.file) from the template with that address,
     * so concurrent test runs on one machine don't share a server; otherwise 127.0.0.1, as stubs/hosts says.
     */
    private static synchronized String address() throws IOException {
        String chosen = System.getProperty("stubs.address");
        String template = System.getProperty("stubs.hostsTemplate");
        if (chosen != null || template == null) return chosen != null ? chosen : "127.0.0.1";
        int port = Integer.getInteger("stubs.httpPort", 80);
        for (int n = 1; n < 255; n++) {
            String candidate = "127.0.0." + n;
            try (java.net.ServerSocket probe = new java.net.ServerSocket()) {
                probe.bind(new InetSocketAddress(candidate, port));
            } catch (IOException busy) {
                continue;
            }
            String hosts = Files.readString(new File(template).toPath()).replace("127.0.0.1", candidate);
            Files.writeString(new File(System.getProperty("jdk.net.hosts.file")).toPath(), hosts);
            System.setProperty("stubs.address", candidate);
            return candidate;
        }
        throw new BindException("no free loopback address for the stand-in");
    }

    private static boolean alreadyServing(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("stubs.address", "127.0.0.1") + ":" + port + "/__stubs/ping")
                    .openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /** The host names served: those routed here, plus any others the hosts file maps. */
    Set<String> hostNames() {
        Set<String> names = new LinkedHashSet<>(routes.keySet());
        names.add("localhost");
        String file = System.getProperty("stubs.hostsTemplate", System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
        try {
            for (String line : Files.readAllLines(new File(file).toPath())) {
                String[] parts = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < parts.length; i++) names.add(parts[i]);
            }
        } catch (IOException ignored) {
            // without a hosts file only the routed names are in the certificate
        }
        return names;
    }

    // --- what tests may ask (works in shared mode too, through the /__stubs/ paths) ---

    /** How many requests a sink or service has taken, by name (e.g. "loggly", "mixpanel"). */
    public int count(String name) {
        if (shared) return Integer.parseInt(admin("count?name=" + enc(name)).trim());
        AtomicInteger n = counts.get(name);
        return n == null ? 0 : n.get();
    }

    /** Marks an order paid, as the store's callback would. Only a test calls this. */
    public boolean pay(String orderId) {
        if (shared) return Boolean.parseBoolean(admin("pay?order=" + enc(orderId)).trim());
        return data.pay(orderId);
    }

    /** The requests the app made so far (not the tests' own /__stubs/ calls), as "METHOD host/path?query". */
    public List<String> requests() {
        if (shared) return List.of(admin("requests").split("\n"));
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private static String admin(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("stubs.address", "127.0.0.1") + ":"
                    + Integer.getInteger("stubs.httpPort", 80) + "/__stubs/" + path).openConnection(Proxy.NO_PROXY);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void count(String name, int by) {
        counts.computeIfAbsent(name, k -> new AtomicInteger()).addAndGet(by);
    }

    // --- the HTTP exchange ---

    private void exchange(HttpExchange exchange) throws IOException {
        Response response;
        Request request = null;
        try {
            request = new Request(exchange);
            if (request.path.startsWith("/__stubs/")) {
                response = adminRoute(request);
            } else {
                requests.add(request.method + " " + request.host + request.path
                        + (request.rawQuery == null ? "" : "?" + request.rawQuery));
                Handler handler = routes.get(request.host);
                response = handler == null ? null : handler.handle(request);
                if (response == null) {
                    System.err.println("[stubs] no route: " + request.method + " " + request.host + request.path);
                    response = Response.json(404, object("error", "not found", "path", request.path));
                }
            }
        } catch (Exception e) {
            System.err.println("[stubs] error on " + (request == null ? "?" : request.host + request.path) + ": " + e);
            e.printStackTrace();
            response = Response.json(500, object("error", String.valueOf(e)));
        }
        for (Map.Entry<String, String> h : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, head || response.body.length == 0 ? -1 : response.body.length);
        if (!head && response.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    private Response adminRoute(Request r) {
        switch (r.path) {
            case "/__stubs/ping":
                return Response.text(200, "stubs");
            case "/__stubs/count":
                return Response.text(200, String.valueOf(count(r.param("name"))));
            case "/__stubs/pay":
                return Response.text(200, String.valueOf(data.pay(r.param("order"))));
            case "/__stubs/order":
                return Response.text(200, String.valueOf(order(r.param("email"), r.param("product"))));
            case "/__stubs/mail":
                return Response.text(200, String.valueOf(mail(r.param("to"))));
            case "/__stubs/requests":
                return Response.text(200, String.join("\n", requests()));
            default:
                return Response.json(404, object("error", "not found"));
        }
    }

    static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    /** A JSON object from alternating keys and values (values: String, Number, Boolean, JsonElement, null). */
    static JsonObject object(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    /** One request: method, host (without port), path, query and body parameters, headers, body. */
    static final class Request {
        final String method;
        final String host;
        final String path;
        final String rawQuery;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final byte[] body;
        private JsonElement json;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            String h = headers.getOrDefault("Host", "");
            host = (h.contains(":") ? h.substring(0, h.indexOf(':')) : h).toLowerCase(Locale.ROOT);
            path = exchange.getRequestURI().getPath();
            rawQuery = exchange.getRequestURI().getRawQuery();
            parse(rawQuery, query);
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = headers.getOrDefault("Content-Type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), form);
            } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                multipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        private static void parse(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    into.put(k, v);
                }
            }
        }

        /** Text parts of a multipart body become form fields; file parts are counted by name only. */
        private void multipart(String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) continue;
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                form.put(m.group(1), head.contains("filename=") ? "(file)"
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        /** The body as JSON (an empty object when it is not JSON). */
        JsonObject json() {
            if (json == null) {
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
                if (json == null || !json.isJsonObject()) json = new JsonObject();
            }
            return json.getAsJsonObject();
        }

        /** A parameter from the query, the form, or the JSON body, in that order; null when absent. */
        String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String param(String name, String fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The bearer or plain token of the Authorization header, or null. */
        String bearer() {
            String a = headers.get("Authorization");
            if (a == null || a.isEmpty()) return null;
            return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a.trim();
        }
    }

    /** One response. */
    static final class Response {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Response json(int status, JsonElement body) {
            return new Response(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Response json(JsonElement body) {
            return json(200, body);
        }

        static Response text(int status, String body) {
            return new Response(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        static Response bytes(String type, byte[] body) {
            return new Response(200, type, body);
        }

        Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private final Map<String, String> mails = new ConcurrentHashMap<>();

    /** Records the link or code mailed to an address (the stand-in sends no mail). */
    void mail(String to, String link) {
        mails.put(to.toLowerCase(Locale.ROOT), link);
    }

    /** The last link or code the stand-in mailed to this address, or null: what a test reads instead of an inbox. */
    public String mail(String to) {
        if (shared) {
            String link = admin("mail?to=" + enc(to)).trim();
            return link.equals("null") ? null : link;
        }
        return to == null ? null : mails.get(to.toLowerCase(Locale.ROOT));
    }

    /** Places an unpaid order of a product for the user with this e-mail, as the store's checkout would; its id, or null. */
    public String order(String email, String productId) {
        if (shared) {
            String id = admin("order?email=" + enc(email) + "&product=" + enc(productId)).trim();
            return id.equals("null") ? null : id;
        }
        Catalogue.User user = data.userByEmail(email);
        Catalogue.Product product = productId == null ? null : data.products.get(productId);
        return user == null || product == null ? null : data.createOrder(user, product).id;
    }
}
