/*
 * Stand-in for the two servers the app talks to: the app config server
 * (http://ad-config.example:8080, AppConfigService) and the Le ad server (https://ads.example,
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
 * URI's path and raw query whatever the host. HTTPS to the Le ad server (https://ads.example) goes
 * through a second port, the JVM's HTTPS proxy (https.proxyHost / https.proxyPort): a CONNECT to
 * ads.example:443 is answered, TLS is ended there with a certificate for ads.example, and the
 * requests inside go on to the same routes; a CONNECT to any other host is refused. keytool makes
 * that certificate once per JVM and start() makes it the JVM's trust store
 * (javax.net.ssl.trustStore). JDK only, plus Gson for reading apps.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {

    private static final String TLS_HOST = "ads.example";
    private static final String STORE_PASSWORD = "stubserver";
    private static Path keyStore;

    private final HttpServer server;
    private final ServerSocket tunnel;
    private SSLContext tls;
    private final Path dataDir;
    private final List<String> requests = new ArrayList<>();
    private final List<String> secureRequests = new ArrayList<>();
    private final Set<Integer> tunnelPorts = ConcurrentHashMap.newKeySet();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    private StubServer(Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/", this::handle);
        this.tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts the server on free ports and makes it the JVM's HTTP and HTTPS proxy. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer(Paths.get(System.getProperty("stubs.data", "stubs/data")));
            s.server.start();
            Thread accept = new Thread(s::acceptTunnels, "stubserver-tunnel");
            accept.setDaemon(true);
            accept.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.port()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(s.tunnel.getLocalPort()));
            System.setProperty("javax.net.ssl.trustStore", keyStore().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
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

    /** Those of requests() that came over HTTPS, through the tunnel. */
    public List<String> secureRequests() {
        synchronized (requests) {
            return new ArrayList<>(secureRequests);
        }
    }

    /** How many stats of that kind ("pv", "click:main", ...) were received for the ad. */
    public int count(String kind, String adID) {
        AtomicInteger n = counts.get(kind + "\u0000" + adID);
        return n == null ? 0 : n.get();
    }

    public void stop() {
        server.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    // ---------------------------------------------------------------------------------------------

    /** A key pair and self-signed certificate for TLS_HOST, made by keytool once per JVM. */
    private static synchronized Path keyStore() throws IOException {
        if (keyStore == null) {
            Path file = Files.createTempDirectory("stubserver").resolve("stub.p12");
            Process keytool = new ProcessBuilder(
                    Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=" + TLS_HOST, "-ext", "SAN=dns:" + TLS_HOST, "-storetype", "PKCS12",
                    "-keystore", file.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(keytool.getInputStream(), out);
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed: " + out.toString("UTF-8"));
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            keyStore = file;
        }
        return keyStore;
    }

    /**
     * Made at the first CONNECT, so that it comes from the security provider the app's own TLS
     * uses then (under Robolectric, Conscrypt is installed as each test starts).
     */
    private synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try (InputStream in = Files.newInputStream(keyStore())) {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(in, STORE_PASSWORD.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, STORE_PASSWORD.toCharArray());
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(kmf.getKeyManagers(), null, null);
                tls = context;
            } catch (GeneralSecurityException e) {
                throw new IOException("TLS set-up failed", e);
            }
        }
        return tls;
    }

    /** The HTTPS proxy: accepts connections until stop(). */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                Thread t = new Thread(() -> openTunnel(client), "stubserver-connect");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers a CONNECT to TLS_HOST:443, ends TLS and pipes the requests to the HTTP server. */
    private void openTunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            int b;
            while (!head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0) {
                head.append((char) b);
            }
            OutputStream out = c.getOutputStream();
            if (!head.toString().startsWith("CONNECT " + TLS_HOST + ":443 ")) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            try (SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(c, TLS_HOST, 443, true);
                 Socket upstream = new Socket("127.0.0.1", port())) {
                tunnelPorts.add(upstream.getLocalPort());
                secure.setUseClientMode(false);
                Thread back = new Thread(() -> pipe(upstream, secure), "stubserver-pipe");
                back.setDaemon(true);
                back.start();
                pipe(secure, upstream);
                back.join();
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** Copies one way until the end of input, which it passes on; a failure closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            copy(from.getInputStream(), to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException e) {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) >= 0; ) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            String query = uri.getRawQuery();
            String line = ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query);
            synchronized (requests) {
                requests.add(line);
                if (tunnelPorts.contains(ex.getRemoteAddress().getPort())) {
                    secureRequests.add(line);
                }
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
