// Stand-in for the marketplace's back end, which cannot be had: an HTTP server on the JDK's
// com.sun.net.httpserver that keeps its state in memory, loaded from seed.json beside it, and
// answers each path the app's Contact names with {"code":..,"msg":"..","data":..}, and the two
// invite links (h5_register, customerregister) with a plain HTML page.
// Run: java -cp <classes> server.StubServer [port]   (default: the port of the qiaqia.server setting)
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {
    /** The success code the app checks (JsonUtil.isSuccess); a constant, so the server needs no app class at run time. */
    public static final int SUCCESS = JsonUtil.SUCCESS;
    public static final int NOTHING_FOUND = 2000;
    public static final int BAD_TOKEN = 5002;
    public static final int PAGE_SIZE = 10;

    /** One route: the request's parameters and files in, the answer out. */
    public interface Route {
        JsonObject answer(Request request);
    }

    /** A posted form or multipart body, with the shop its token belongs to. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, List<String>> files = new HashMap<>();
        public JsonObject shop;

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in shop's id. */
        public String shopId() {
            return Store.text(shop, "user_id");
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final File uploads;
    private HttpServer http;
    public Store store;

    public StubServer() throws IOException {
        uploads = Files.createTempDirectory("qiaqia-uploads").toFile();
        reset();
        routes.put("login", this::login);
        // each part of the app registers the paths it calls
        MineRoutes.register(this);
        MessageRoutes.register(this);
        RadarRoutes.register(this);
        OrderRoutes.register(this);
        MoneyRoutes.register(this);
        ChatRoutes.register(this);
        ShopRoutes.register(this);
    }

    /** Forgets every change and every token: the state is the seed again. */
    public synchronized void reset() {
        store = Store.load();
        tokens.clear();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private JsonObject login(Request request) {
        for (JsonObject shop : store.list("shops")) {
            if (Store.text(shop, "phone").equals(request.param("phone"))
                    && Store.text(shop, "password").equals(request.param("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, shop);
                JsonObject user = Store.copy(shop, new JsonObject(), "user_id", "hx_name", "shop_name", "shop_pic");
                user.addProperty("token", token);
                return ok(user);
            }
        }
        return fail(1001, "手机号或密码错误");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        if (path.equals("h5_register") || path.equals("customerregister")) {
            send(exchange, "text/html", invitePage(path, parse(exchange)));
            return;
        }
        try {
            Request request = parse(exchange);
            synchronized (this) {
                Route route = routes.get(path);
                request.shop = tokens.get(request.param("token"));
                if (request.shop == null && !"login".equals(path)) {
                    answer = fail(BAD_TOKEN, "登录失效");
                } else if (route == null) {
                    answer = fail(404, "no such path: " + path);
                } else {
                    answer = route.answer(request);
                }
            }
        } catch (RuntimeException e) {
            answer = fail(500, String.valueOf(e));
        }
        send(exchange, "application/json", answer.toString());
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The page an invite link opens: who invites (the link's user_id) and buttons that call the
     * app's JS bridge, sharing the link to WeChat friends (1) or moments (2).
     */
    private static String invitePage(String path, Request request) {
        String inviter = request.param("user_id").replaceAll("[^0-9A-Za-z_]", "");
        String share = "android." + (path.equals("h5_register") ? "shareUrl" : "shareUserUrl") + "(location.href, ";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>注册</title></head><body>"
                + "<p>邀请人：" + inviter + "</p>"
                + "<button onclick=\"" + share + "1)\">分享给微信好友</button>"
                + "<button onclick=\"" + share + "2)\">分享到朋友圈</button>"
                + "<button onclick=\"android.showToast('邀请人：" + inviter + "')\">邀请人</button>"
                + "</body></html>";
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject answer = fail(SUCCESS, "成功");
        answer.add("data", data);
        return answer;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    public static JsonObject nothingFound() {
        return fail(NOTHING_FOUND, "暂无数据");
    }

    /** The records as the answer's data, or nothing found when there are none. */
    public static JsonObject list(List<JsonObject> records) {
        if (records.isEmpty()) {
            return nothingFound();
        }
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return ok(array);
    }

    /** Page number page (from 1) of the rows, PAGE_SIZE a page: none before the first page or past the last. */
    public static List<JsonObject> page(List<JsonObject> rows, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from < 0 || from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size())));
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        URI uri = exchange.getRequestURI();
        if (uri.getRawQuery() != null) {
            parseForm(uri.getRawQuery(), request);
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = readAll(in);
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request);
        }
        return request;
    }

    private static void parseForm(String form, Request request) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            request.params.put(key, value);
        }
    }

    /** Text parts become parameters; file parts are kept under uploads/ and listed by path. */
    private void parseMultipart(byte[] body, String boundary, Request request) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = between(head, "name=\"");
            String fileName = between(head, "filename=\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName == null) {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                File file = new File(uploads, UUID.randomUUID() + "-" + new File(fileName).getName());
                Files.write(file.toPath(), bytes);
                request.files.computeIfAbsent(name, k -> new ArrayList<>()).add("/uploads/" + file.getName());
            }
        }
    }

    private static String between(String text, String start) {
        int from = text.indexOf(start);
        return from < 0 ? null : text.substring(from + start.length(), text.indexOf('"', from + start.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(System.getProperty("qiaqia.server", "http://127.0.0.1:8686/")).getPort();
        StubServer server = new StubServer().start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + server.port() + "/");
    }
}
