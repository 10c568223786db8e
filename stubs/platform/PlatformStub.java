/*
 * A plain stand-in for the channel platform: an in-memory HTTP server on loopback answering the
 * SDK's posts with {code, msg, data}. Billing answers unpaid unless a test sets paid.
 */
package platform;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlatformStub {

    public static volatile boolean paid;

    private static final byte[] HEAD = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPo6OgAAAM0AZnBrMCxAAAAAElFTkSuQmCC");
    private static final Map<String, String[]> accounts = new HashMap<>(); // account -> {password, uid}
    private static final Map<String, String> sessions = new HashMap<>(); // token -> account
    private static HttpServer server;

    public static void start(int port) throws IOException {
        stop();
        accounts.clear();
        sessions.clear();
        paid = false;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", PlatformStub::handle);
        server.start();
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = path.equals("head.png") ? HEAD : new Gson().toJson(answer(path, form, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/")).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static synchronized Map<String, Object> answer(String path, Map<String, String> form, String base) {
        String name = form.get("account");
        String password = form.get("password");
        if (path.equals("init")) {
            return form.get("app_id").isEmpty() ? refuse("app_id 不能为空") : Map.of("code", 1, "data", Map.of("is_coin", true));
        }
        if (path.equals("login")) {
            if (name.isEmpty() || password.isEmpty()) {
                return refuse("账号和密码不能为空");
            }
            String[] known = accounts.computeIfAbsent(name, k -> new String[]{password, String.valueOf(10001 + accounts.size())});
            if (!known[0].equals(password)) {
                return refuse("密码错误");
            }
            String token = UUID.randomUUID().toString();
            sessions.put(token, name);
            return Map.of("code", 1, "data", Map.of("uid", known[1], "token", token));
        }
        String account = sessions.get(form.get("token"));
        if (account == null) {
            return refuse("登录已失效，请重新登录");
        }
        switch (path) {
            case "logoff": // deletes the account, then ends the session
                accounts.remove(account);
            case "logout": // ends the session
                sessions.remove(form.get("token"));
            case "role":
                return Map.of("code", 1);
            case "pay":
                return paid ? Map.of("code", 1) : refuse("订单未支付");
            default:
                return Map.of("code", 1, "data", Map.of("user", Map.of("head", base + "head.png", "pet_name", account,
                                "user_name", account, "coin", "0", "coin_name", "平台币", "coin_pay", true, "bind", "0",
                                "bind_name", "绑定币", "bind_pay", true, "bind_url", base + "bind?account=" + account),
                        "nav_1", List.of(Map.of("title", "礼包", "url", base + "gift")),
                        "nav_2", List.of(Map.of("title", "客服", "content", "在线客服"))));
        }
    }

    private static Map<String, Object> refuse(String msg) {
        return Map.of("code", 0, "msg", msg);
    }
}
