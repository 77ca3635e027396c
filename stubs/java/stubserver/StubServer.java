/*
 * Stand-in for the two servers the app talks to: the app config server
 * (http://ad-config.example:8080, AppConfigService) and the Le ad server (http://ads.example,
 * LeAd / AdService). It serves the data files under stubs/data:
 *
 *   GET /config/{group}/{cname}        config/{group}/{cname}.json (AppConfigInfo), else 404
 *   GET /ad/reqBanner|reqChaping|reqReward
 *                                      ads/banner.json|chaping.json|reward.json (AdResponse);
 *                                      400 when adAppID is missing or not in ads/apps.json
 *   GET /ad/pvstat?adID=..             counted as ("pv", adID), answers a Response JSON
 *   GET /ad/clickstat?adID=..&clickType=..
 *                                      counted as ("click:" + clickType, adID), same answer
 *   GET /files/{name}                  files/{name} (image/png, video/mp4), else 404
 *   anything else                      404
 *
 * It listens on 127.0.0.1 on a free port and is reached as the JVM's HTTP proxy (start() sets
 * http.proxyHost / http.proxyPort), so requests arrive with absolute URLs; they are answered by the
 * URI's path and raw query whatever the host. JDK only, plus Gson for reading apps.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    private final HttpServer server;
    private final Path dataDir;
    private final List<String> requests = new ArrayList<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    private StubServer(Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/", this::handle);
    }

    /** Starts the server on a free port and makes it the JVM's HTTP proxy. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer(Paths.get(System.getProperty("stubs.data", "stubs/data")));
            s.server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.port()));
            return s;
        } catch (IOException e) {
            throw new RuntimeException("stub server failed to start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Every request received, in order, as "GET /path?rawquery". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** How many stats of that kind ("pv", "click:main", ...) were received for the ad. */
    public int count(String kind, String adID) {
        AtomicInteger n = counts.get(kind + "\u0000" + adID);
        return n == null ? 0 : n.get();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            String query = uri.getRawQuery();
            synchronized (requests) {
                requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
            }
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            route(ex, path, query);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, String query) throws IOException {
        String[] seg = path.split("/", -1); // "/a/b" -> ["", "a", "b"]
        if (seg.length == 4 && seg[1].equals("config")) {
            String group = safeName(seg[2]), cname = safeName(seg[3]);
            if (group != null && cname != null) {
                sendFile(ex, dataDir.resolve("config").resolve(group).resolve(cname + ".json"), "application/json");
                return;
            }
        } else if (seg.length == 3 && seg[1].equals("ad")) {
            switch (seg[2]) {
                case "reqBanner":
                    adRequest(ex, "banner", query);
                    return;
                case "reqChaping":
                    adRequest(ex, "chaping", query);
                    return;
                case "reqReward":
                    adRequest(ex, "reward", query);
                    return;
                case "pvstat":
                    stat(ex, "pv", param(query, "adID"));
                    return;
                case "clickstat":
                    String clickType = param(query, "clickType");
                    stat(ex, clickType == null ? null : "click:" + clickType, param(query, "adID"));
                    return;
                default:
                    break;
            }
        } else if (seg.length == 3 && seg[1].equals("files")) {
            String name = safeName(seg[2]);
            if (name != null) {
                sendFile(ex, dataDir.resolve("files").resolve(name), contentType(name));
                return;
            }
        }
        send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
    }

    private void adRequest(HttpExchange ex, String kind, String query) throws IOException {
        String appId = param(query, "adAppID");
        if (appId == null || !knownApps().contains(appId)) {
            send(ex, 400, "application/json", statusJson(400));
            return;
        }
        sendFile(ex, dataDir.resolve("ads").resolve(kind + ".json"), "application/json");
    }

    private void stat(HttpExchange ex, String kind, String adID) throws IOException {
        if (kind == null || adID == null) {
            send(ex, 400, "application/json", statusJson(400));
            return;
        }
        counts.computeIfAbsent(kind + "\u0000" + adID, k -> new AtomicInteger()).incrementAndGet();
        send(ex, 200, "application/json", statusJson(200));
    }

    private List<String> knownApps() throws IOException {
        Path f = dataDir.resolve("ads").resolve("apps.json");
        if (!Files.isRegularFile(f)) return new ArrayList<>();
        String[] ids = new Gson().fromJson(new String(Files.readAllBytes(f), StandardCharsets.UTF_8), String[].class);
        return ids == null ? new ArrayList<>() : Arrays.asList(ids);
    }

    private static byte[] statusJson(int status) {
        return ("{\"ts\": " + System.currentTimeMillis() + ", \"status\": " + status + "}")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** First value of a query parameter, decoded; null when absent. */
    private static String param(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (name.equals(k)) return eq < 0 ? "" : decode(pair.substring(eq + 1));
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** A decoded path segment usable as a single file name, or null (no separators, no dot names). */
    private static String safeName(String rawSegment) {
        String s = decode(rawSegment.replace("+", "%2B"));
        if (s.isEmpty() || s.equals(".") || s.equals("..") || s.contains("/") || s.contains("\\")
                || s.indexOf('\u0000') >= 0) {
            return null;
        }
        return s;
    }

    private void sendFile(HttpExchange ex, Path file, String type) throws IOException {
        Path f = file.normalize();
        if (!f.startsWith(dataDir) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            while (in.read() >= 0) { /* drain */ }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
