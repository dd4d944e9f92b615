// Stands in for the app's REST server (data/rest/ApiInterface, reached at the api_base_url setting)
// and for Google's reverse geocoding (maps/api/geocode/json, reached at maps_base_url), which can't
// be had here. A small HTTP server on 127.0.0.1 with in-memory state and seed data read from a
// folder of JSON files (stubs/data). It also stands in for the SMS gateway: each OTP it sends is
// printed on its console as "OTP for <mobile>: <code>".
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The backend replacement. {@code start(0, dataDir)} runs it on a free loopback port for tests;
 * {@code main} runs it on port 4000 (or the given one) with the data folder stubs/data.
 */
public final class BackendServer {

    /** One incoming request, read in full. */
    static final class Req {
        final String method, path;
        final List<String> segments;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        private final HttpExchange exchange;
        private final int port;
        private JsonObject json;
        private Multipart multipart;
        Store.User user;
        String token;

        Req(HttpExchange exchange, int port) throws IOException {
            this.exchange = exchange;
            this.port = port;
            method = exchange.getRequestMethod().toUpperCase();
            path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            segments = Arrays.asList(path.split("/"));
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            body = exchange.getRequestBody().readAllBytes();
        }

        String segment(int i) {
            return i < segments.size() ? segments.get(i) : "";
        }

        /** A query value, trimmed; "" when absent. */
        String q(String name) {
            return query.getOrDefault(name, "").trim();
        }

        String q(String name, String fallback) {
            return q(name).isEmpty() ? fallback : q(name);
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value.trim();
        }

        /** The language: the lang query, else the lang header, else en. */
        String lang() {
            String lang = q("lang").isEmpty() ? header("lang") : q("lang");
            return Store.LANGS.contains(lang) ? lang : "en";
        }

        /** The body as a JSON object ({} when empty). */
        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    JsonElement e = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                    if (!e.isJsonObject()) {
                        throw Api.invalid("The request body must be a JSON object");
                    }
                    json = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw e instanceof Api.Fail ? e : Api.invalid("The request body must be a JSON object");
                }
            }
            return json;
        }

        Multipart multipart() {
            if (multipart == null) {
                multipart = new Multipart(header("Content-Type"), body);
            }
            return multipart;
        }

        /** An absolute URL of this server for a path, built from the request's Host header. */
        String url(String path) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                return path;
            }
            String host = header("Host").isEmpty() ? "127.0.0.1:" + port : header("Host");
            return "http://" + host + "/" + path.replaceFirst("^/+", "");
        }
    }

    /** A reply that is not a JSON envelope (images, errors with an HTTP status). */
    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private interface Handler {
        Object handle(Req r) throws IOException;
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.open = open;
            this.handler = handler;
        }

        boolean matches(Req r) {
            if (!method.equals(r.method) || pattern.length != r.segments.size()) {
                return false;
            }
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].equals("*") && !pattern[i].equals(r.segments.get(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    private static final String JSON = "application/json; charset=utf-8";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private final Api api;
    private final Posts posts;
    private final Geocoder geocoder;
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port, Path dataDir) throws IOException {
        store = new Store(dataDir);
        api = new Api(store);
        posts = new Posts(store);
        geocoder = new Geocoder(store.places);
        // no token needed
        open("GET", "getApiVersions", r -> api.version());
        open("POST", "users/sendotp", api::sendOtp);
        open("POST", "users/login", api::login);
        open("GET", "cms/*", api::cms);
        // Only latlng is handed to the geocoder, and the key parameter is never read. Requests
        // with no key or a wrong one are answered normally here, unlike Google's endpoint, which
        // replies with status REQUEST_DENIED.
        open("GET", "maps/api/geocode/json", r -> geocoder.reverse(r.q("latlng")));
        open("GET", "static/*", this::staticImage);
        open("GET", "uploads/*", this::upload);
        // signed in only
        auth("PATCH", "users", api::updateUser);
        auth("GET", "users/verify", api::verify);
        auth("POST", "users/uploadprofile", api::uploadProfile);
        auth("POST", "users/update_user_lang", api::updateLang);
        auth("GET", "users/get_notify_settings", api::notifySettings);
        auth("PUT", "users/update_notify_settings", api::saveNotifySettings);
        auth("POST", "locations/get_cities", api::cities);
        auth("POST", "locations/get_sub_cities", api::subCities);
        auth("GET", "events/get_event_list", r -> api.eventList());
        auth("POST", "events", api::logEvent);
        auth("POST", "contact", api::contact);
        auth("GET", "news/get_news", api::newsList);
        auth("GET", "news/*", api::newsDetail);
        auth("POST", "cms_list", api::cmsList);
        auth("POST", "content/*", api::content);
        auth("GET", "posts/all", posts::allPosts);
        auth("GET", "posts", posts::myPosts);
        auth("POST", "posts", posts::createPost);
        auth("GET", "posts/*", posts::postDetail);
        auth("PATCH", "posts/*", posts::updatePost);
        auth("DELETE", "posts/*", posts::deletePost);
        auth("POST", "customer/customer_ship_address_newapk", api::addresses);
        auth("POST", "customer/customer_update_shipadd_newapk", api::saveAddress);
        auth("POST", "customer/remove_shipping_address", api::deleteAddress);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, task -> {
            Thread t = new Thread(task, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port, Path dataDir) {
        try {
            return new BackendServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last OTP sent to a mobile number, or null. */
    public String lastOtp(String mobile) {
        synchronized (store) {
            Store.Otp otp = store.otps.get(mobile);
            return otp == null ? null : otp.code;
        }
    }

    /** The messages sent through POST contact, oldest first, as JSON (what the site's team would read). */
    public String contactMessages() {
        synchronized (store) {
            return gson.toJson(store.contactMessages);
        }
    }

    /** The events logged by POST events, oldest first (see Api.logEvent for the keys). */
    public List<Map<String, Object>> eventLog() {
        synchronized (store) {
            return new ArrayList<>(store.eventLog);
        }
    }

    /** Blocks a post, as the server's moderators do; a blocked post can't be edited and isn't listed. */
    public void blockPost(int id) {
        synchronized (store) {
            store.posts.get(id).blocked = true;
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> files = Files.list(store.uploads)) {
            files.forEach(f -> f.toFile().delete());
            Files.deleteIfExists(store.uploads);
        } catch (IOException ignored) {
            // the temp folder is left behind
        }
    }

    /** Arguments: port (default 4000) and data folder (default stubs/data). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4000;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        BackendServer server = start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend replacement on " + server.baseUrl() + " with data from " + data);
    }

    private void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    private void auth(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Object reply;
            try {
                reply = dispatch(new Req(exchange, port()));
            } catch (Api.Fail f) {
                reply = new Reply(f.http, JSON, json(Api.envelope(f.code, f.desc, f.getMessage(), null)));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, JSON, json(Api.envelope(500, "SERVER_ERROR", "Server error: " + e, null)));
            }
            Reply out = reply instanceof Reply ? (Reply) reply : new Reply(200, JSON, json(reply));
            exchange.getResponseHeaders().set("Content-Type", out.contentType);
            exchange.sendResponseHeaders(out.status, out.body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out.body);
            }
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(Req r) throws IOException {
        for (Route route : routes) {
            if (route.matches(r)) {
                synchronized (store) {
                    if (!route.open) {
                        String auth = r.header("Authorization");
                        r.token = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
                        r.user = r.token.isEmpty() ? null : store.userForToken(r.token);
                        if (r.user == null) {
                            throw new Api.Fail(401, 401, "INVALID_TOKEN", "Invalid or missing token, please log in again");
                        }
                    }
                    return route.handler.handle(r);
                }
            }
        }
        throw new Api.Fail(404, 404, "NOT_FOUND", "No such endpoint: " + r.method + " /" + r.path);
    }

    private byte[] json(Object value) {
        return gson.toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    /** GET uploads/<file>: an uploaded image. */
    private Object upload(Req r) throws IOException {
        String name = r.segment(1);
        Path file = store.uploads.resolve(name);
        if (!name.matches("[A-Za-z0-9]+\\.(jpg|jpeg|png|webp|gif)") || !Files.isRegularFile(file)) {
            throw new Api.Fail(404, 404, "NOT_FOUND", "No such file: " + name);
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        return new Reply(200, "image/" + (ext.equals("jpg") ? "jpeg" : ext), Files.readAllBytes(file));
    }

    /** GET static/<name>.png: a small generated picture (the news media), its colour taken from the name. */
    private Object staticImage(Req r) throws IOException {
        String name = r.segment(1);
        if (!name.matches("[A-Za-z0-9_-]+\\.png")) {
            throw new Api.Fail(404, 404, "NOT_FOUND", "No such file: " + name);
        }
        return new Reply(200, "image/png", png(160, 90, 0x404040 | (name.hashCode() & 0xBFBFBF)));
    }

    /** A PNG of w x h pixels in two shades of one colour, in tiles. */
    private static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            pixels.write(0); // filter: none
            for (int x = 0; x < w; x++) {
                int c = (x / 20 + y / 20) % 2 == 0 ? rgb : (rgb >> 1) & 0x7F7F7F;
                pixels.write(c >> 16 & 0xFF);
                pixels.write(c >> 8 & 0xFF);
                pixels.write(c & 0xFF);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            pixels.writeTo(z);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
