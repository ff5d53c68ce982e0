// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers the app's
// "api/..." form posts with JSON in the shapes the app's entity classes read. Billing is not rebuilt:
// every user is unpaid unless a test calls setVip.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {
    /** An endpoint: the posted form parameters in, an object for Gson out (null answers 404). */
    public interface Handler {
        Object handle(Map<String, String> form) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();

    static {
        route("api/switch/getSwitchValueByParam", f -> answer("data", switches()));
        route("api/userIsVip", Backend::userIsVip);
        route("api/appIsRenew", Backend::appIsRenew);
        CalendarApi.register();
        FeedbackApi.register();
        PolicyApi.register();
        ToolsApi.register();
        PaiPanApi.register();
        VipApi.register();
        ReportApi.register();
        UserApi.register();
    }

    /** Adds or replaces the handler of a path ("api/..."). */
    public static void route(String path, Handler handler) {
        ROUTES.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    // ---- server ----------------------------------------------------------------------------

    private static volatile String site = "";
    private final HttpServer server;
    private final ExecutorService executor;

    private Backend(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static Backend start() {
        return start(0);
    }

    public static Backend start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            server.createContext("/", Backend::serve);
            server.setExecutor(executor);
            server.start();
            Backend backend = new Backend(server, executor);
            site = backend.url();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The address of the server started last: also the app's web site (its pages are under m/). */
    static String site() {
        return site;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("m/")) {
            servePage(ex, path.substring(2));
            return;
        }
        if (path.startsWith("apk/")) {
            serveApk(ex, path);
            return;
        }
        if (path.startsWith("circleimg/")) {
            FeedbackApi.serveImage(ex, path);
            return;
        }
        int status = 200;
        String body;
        try {
            Handler handler = ROUTES.get(path);
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            Object result = handler == null ? null : handler.handle(form);
            if (result == null) {
                status = 404;
                body = "{\"code\":404,\"msg\":\"not found\"}";
            } else {
                body = GSON.toJson(result);
            }
        } catch (Exception e) {
            status = 500;
            body = GSON.toJson(answer(500, "msg", String.valueOf(e)));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The site's pages (policies): the same documents the app ships as its own copies. */
    private static void servePage(HttpExchange ex, String name) throws IOException {
        Path file = Paths.get("src/main/assets").resolve(name).normalize();
        boolean found = file.startsWith(Paths.get("src/main/assets")) && Files.isRegularFile(file);
        byte[] bytes = found ? Files.readAllBytes(file) : "not found".getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(found ? 200 : 404, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** {"code":200, key: value}, the usual answer ("obj" or "data" as the entity class reads it). */
    public static Map<String, Object> answer(String key, Object value) {
        return answer(200, key, value);
    }

    public static Map<String, Object> answer(int code, String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put(key, value);
        return m;
    }

    // ---- state, changed only by tests ------------------------------------------------------

    private static final Map<String, Boolean> VIP = new ConcurrentHashMap<>();
    private static final Map<String, Object> SWITCHES = new LinkedHashMap<>();
    private static int latestVersionCode;
    private static String latestVersionName, latestVersionContent;
    private static boolean latestVersionForced;

    static {
        reset();
    }

    /** Back to the defaults: nobody VIP, default switches, latest version 379 "3.7.9". */
    public static synchronized void reset() {
        FeedbackApi.reset();
        VipApi.reset();
        VIP.clear();
        SWITCHES.clear();
        for (String name : new String[] {"is_show_update_version", "if_need_vip"}) SWITCHES.put(name, false);
        SWITCHES.put("is_show_func", true);
        for (String name : new String[] {"is_have_he_pan", "is_show_he_pan_paraphrase", "is_have_pai_pan_report",
                "is_have_pai_pan_report_detail", "is_have_pai_pan_vip", "is_show_gu_zhong", "is_show_hour_detail",
                "is_show_person_calender", "is_show_ba_zi_library_child", "is_show_ba_zi_library",
                "is_show_lucky_day", "is_show_install", "is_show_ancient_book"}) SWITCHES.put(name, true);
        SWITCHES.put("payMethod", 1);
        SWITCHES.put("payReferer", "");
        SWITCHES.put("wxPayMethod", 1);
        setLatestVersion(379, "3.7.9", "", false);
    }

    /** For tests only: the billing answers the next orders as paid (and makes their users VIP). */
    public static void setPaymentsPaid(boolean paid) {
        VipApi.setPaymentsPaid(paid);
    }

    /** For tests only: nothing the app posts makes a user VIP. */
    public static void setVip(String userId, boolean vip) {
        VIP.put(userId, vip);
    }

    public static boolean isVip(String userId) {
        return userId != null && VIP.getOrDefault(userId, false);
    }

    /** Changes one switch of the configuration (a name of SwitchSetData). */
    public static synchronized void setSwitch(String name, Object value) {
        if (!SWITCHES.containsKey(name)) throw new IllegalArgumentException("unknown switch " + name);
        SWITCHES.put(name, value);
    }

    public static synchronized Map<String, Object> switches() {
        return new LinkedHashMap<>(SWITCHES);
    }

    /** The newest version; a client below it is told to update, and must when [forced]. */
    public static synchronized void setLatestVersion(int versionCode, String versionName, String content, boolean forced) {
        latestVersionCode = versionCode;
        latestVersionForced = forced;
        latestVersionName = versionName;
        latestVersionContent = content;
    }

    /** The user info the app keeps (UserManager.saveUser): isVip 0/1 and userId. */
    public static Map<String, Object> userInfo(String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isVip", isVip(userId) ? 1 : 0);
        m.put("userId", userId);
        return m;
    }

    // ---- endpoints -------------------------------------------------------------------------

    /** The offered version's package (api/appIsRenew's apkUrl): no build of it exists here, so a note stands in. */
    private static void serveApk(HttpExchange ex, String path) throws IOException {
        boolean found;
        synchronized (Backend.class) {
            found = path.equals("apk/" + latestVersionName + ".apk");
        }
        byte[] bytes = (found ? "stand-in package of version " + path.substring(4) : "not found").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(found ? 200 : 404, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object userIsVip(Map<String, String> f) {
        String userId = f.getOrDefault("userId", "");
        if (userId.isEmpty()) return answer(-1, "msg", "no user");
        return answer("obj", userInfo(userId));
    }

    private static synchronized Object appIsRenew(Map<String, String> f) {
        int posted;
        try {
            posted = Integer.parseInt(f.getOrDefault("versionCode", "0").trim());
        } catch (NumberFormatException e) {
            posted = 0;
        }
        if (posted >= latestVersionCode) return answer(201, "msg", "已是最新版本");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isRenew", latestVersionForced ? 1 : 0);
        m.put("apkUrl", site + "apk/" + latestVersionName + ".apk");
        m.put("versionName", latestVersionName);
        m.put("renewContent", latestVersionContent);
        return answer("obj", m);
    }
}
