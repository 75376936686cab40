/*
 * Stands in for the app's backend HTTP API (TTWApiService, base URL newUrl = http://app-api.example/,
 * paths ntyyap/agmbrv/...), which can't be had. A small server on the JDK's com.sun.net.httpserver
 * and Gson: every endpoint TTWApiService declares answers in the app's envelope
 * {"code", "message", "data"} (code 200 = success), computed from the request and from the state
 * kept here in memory (users by token, coins, cash, sign-in days, turntable spins, withdrawals,
 * scores, feedback); idiom questions come from the data file stubs/server/idioms.json.
 *
 * The app keeps its URLs and reaches this server through the JVM proxy setting
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT): request lines then carry absolute URIs and the
 * server routes on the URI's path. It also serves what its answers link to: /page/... (agreement
 * and H5 pages), /static/... (pictures) and /download/... (the update APK, a small fake body).
 *
 * Run: java -cp gson.jar:classes stubs.server.AppServer [port]   (port default 8089; 0 = free port)
 * System properties: server.appVersion (version the update check offers, default 1.0.0),
 * server.data (idiom file, default stubs/server/idioms.json relative to the working directory).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppServer {

    public static final int DEFAULT_PORT = 8089;
    static final String PREFIX = "/ntyyap/agmbrv/";
    /** A 1x1 PNG for every picture URL the answers carry. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final ExecutorService pool;
    private final Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private AppServer(HttpServer server, ExecutorService pool, Api api) {
        this.server = server;
        this.pool = pool;
        this.api = api;
    }

    /** Starts on 127.0.0.1:port (0 = a free port), reading server.appVersion and server.data now. */
    public static AppServer start(int port) throws IOException {
        String version = System.getProperty("server.appVersion", "1.0.0");
        IdiomBank idioms = new IdiomBank(Paths.get(System.getProperty("server.data", "stubs/server/idioms.json")));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        AppServer s = new AppServer(http, pool, new Api(version, idioms));
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The clock behind days and hours (sign-in, daily counters, hourly coin slots); tests may fix it. */
    public void setClock(Clock clock) {
        api.clock = clock;
    }

    /** The contents of the feedback stored so far, oldest first. */
    public List<String> feedbackContents() {
        synchronized (api) {
            List<String> out = new ArrayList<>();
            for (Map<String, Object> f : api.feedback) out.add((String) f.get("content"));
            return out;
        }
    }

    public static void main(String[] args) throws Exception {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("AppServer listening on 127.0.0.1:" + s.port() + " (app version " + s.api.appVersion
                + "); run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
        new CountDownLatch(1).await();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith(PREFIX)) {
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                String text = new String(body, StandardCharsets.UTF_8);
                Map<String, String> form = type.contains("x-www-form-urlencoded") ? parse(text) : new HashMap<String, String>();
                JsonObject json = null;
                if (text.trim().startsWith("{")) json = gson.fromJson(text, JsonObject.class);
                Api.Req req = new Api.Req(base(ex), parse(uri.getRawQuery()), form, json, ex.getRequestHeaders());
                Api.Reply reply = api.dispatch(path.substring(PREFIX.length()), req);
                envelope(ex, reply.code == Api.NOT_FOUND ? 404 : 200, reply);
            } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", fakeApk(path));
            } else if (path.startsWith("/static/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            } else {
                envelope(ex, 404, Api.fail(Api.NOT_FOUND, "not found: " + path));
            }
        } catch (Exception e) {
            envelope(ex, 500, Api.fail(500, "server error: " + e));
        } finally {
            ex.close();
        }
    }

    private void envelope(HttpExchange ex, int status, Api.Reply reply) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", reply.code);
        env.put("message", reply.message);
        env.put("data", reply.data);
        send(ex, status, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** scheme://host of the request: the absolute URI a proxied request carries, else the Host header. */
    private static String base(HttpExchange ex) {
        URI uri = ex.getRequestURI();
        if (uri.getScheme() != null && uri.getRawAuthority() != null) return uri.getScheme() + "://" + uri.getRawAuthority();
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    private static Map<String, String> parse(String s) throws UnsupportedEncodingException {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String page(String path) {
        String title = path.endsWith("/1.html") && path.contains("agreement") ? "隐私政策"
                : path.endsWith("/2.html") && path.contains("agreement") ? "用户协议"
                : path.endsWith("/7.html") ? "第三方SDK目录" : path.endsWith("/8.html") ? "个人信息收集清单" : "活动";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + path + "</p></body></html>";
    }

    /** A zip (an APK is one) holding a note, so a download has a body of the right kind. */
    private static byte[] fakeApk(String path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Fake update package served by stubs/server for " + path + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
