// Stand-in for the KP combine SDK's server (login, orders, pay checks, anti-addiction time limit,
// products); not the real server. Runs on loopback for tests and the start command.
package kpcombineserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.utils.KPStrUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * POST with a JSON body; HTTP 200 with the envelope
 * {"success","status","msg","errorCode","errorMessage","code", ...} for each known path, 404 for
 * any other path.
 */
public class SdkServer {
    private static final int KP_TYPE_MUMU = 161;
    private static final Gson JSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** Pay failures reported to /pay/fail: the request's "data" object (code, reason, orderId). */
    public final List<Map<String, Object>> payFails = Collections.synchronizedList(new ArrayList<>());
    /** Orders placed, by orderId: the request body plus orderId, totalFee and notifyUrl. */
    public final Map<String, Map<String, Object>> orders = Collections.synchronizedMap(new LinkedHashMap<>());

    private final Map<String, User> usersByOpenId = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, User> usersByToken = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Product> catalogue = new LinkedHashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(10001);
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    private final HttpServer server;
    private final ExecutorService executor;
    private final String url;

    private static final class User {
        final String uid;
        int ageRange = -1;
        int remainTime = 0;

        User(String uid) {
            this.uid = uid;
        }
    }

    private static final class Product {
        final String productId;
        final String title;
        final String description;
        final int priceFen;

        Product(String productId, String title, String description, int priceFen) {
            this.productId = productId;
            this.title = title;
            this.description = description;
            this.priceFen = priceFen;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("productId", productId);
            o.addProperty("title", title);
            o.addProperty("name", title);
            o.addProperty("priceCurrencyCode", "CNY");
            o.addProperty("formatterPrice", String.format("¥%d.%02d", priceFen / 100, priceFen % 100));
            o.addProperty("productDescription", description);
            o.addProperty("skuDetailsToken", "");
            o.addProperty("productType", "inapp");
            o.addProperty("priceAmountMicros", priceFen * 10_000L);
            o.addProperty("kpType", KP_TYPE_MUMU);
            return o;
        }
    }

    private SdkServer() throws IOException {
        addProduct("gem_60", "60钻石", "获得60钻石", 600);
        addProduct("gem_300", "300钻石", "获得300钻石", 3000);
        addProduct("month_card", "月卡", "30天内每天领取钻石", 2500);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "SdkServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server on a free loopback port and points KPCombineConstantIn.URL_SDK at it. */
    public static SdkServer start() {
        try {
            SdkServer s = new SdkServer();
            s.server.start();
            KPCombineConstantIn.URL_SDK = s.url;
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test hook: the age range and seconds left that this openId's user logs in with. */
    public void setUser(String openId, int ageRange, int remainTimeSeconds) {
        User u = userFor(openId);
        synchronized (u) {
            u.ageRange = ageRange;
            u.remainTime = remainTimeSeconds;
        }
    }

    /** Test hook: adds a catalogue entry (price in fen). */
    public void addProduct(String productId, String title, String description, int priceFen) {
        catalogue.put(productId, new Product(productId, title, description, priceFen));
    }

    private User userFor(String openId) {
        synchronized (usersByOpenId) {
            User u = usersByOpenId.get(openId);
            if (u == null) {
                u = new User(String.valueOf(nextUid.getAndIncrement()));
                usersByOpenId.put(openId, u);
            }
            return u;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject body;
            try {
                body = readBody(ex);
            } catch (RuntimeException e) {
                send(ex, 400, fail(400, "请求格式错误", ""));
                return;
            }
            JsonObject res;
            try {
                res = answer(path, body);
            } catch (RuntimeException e) {
                send(ex, 500, fail(500, "服务器错误: " + e, ""));
                return;
            }
            if (res == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                send(ex, 200, res);
            }
        } finally {
            ex.close();
        }
    }

    // The answer for a path, or null for an unknown path.
    private JsonObject answer(String path, JsonObject body) {
        switch (path) {
            case "/user/login":
                return login(body);
            case "/pay/order":
                return order(body);
            case "/pay/verify":
                return verify(body);
            case "/pay/fail":
                return payFail(body);
            case "/pay/query":
                return query(body);
            case "/anti/time_limit":
                return antiTimeLimit(body);
            case "/pay/products":
                return products(body);
            default:
                return null;
        }
    }

    // body {type, accessInfo:{openId, accessToken, nickName, avatar}}
    private JsonObject login(JsonObject body) {
        JsonObject info = body.has("accessInfo") && body.get("accessInfo").isJsonObject()
                ? body.getAsJsonObject("accessInfo") : new JsonObject();
        String openId = str(info, "openId");
        String accessToken = str(info, "accessToken");
        if (KPStrUtil.isEmpty(openId) || KPStrUtil.isEmpty(accessToken)) {
            return fail(1001, "登录参数错误", "");
        }
        User u = userFor(openId);
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, u);
        JsonObject data = new JsonObject();
        synchronized (u) {
            data.addProperty("uid", u.uid);
            data.addProperty("token", token);
            data.addProperty("ageRange", u.ageRange);
            data.addProperty("remainTime", u.remainTime);
        }
        JsonObject res = ok();
        res.add("data", data);
        return res;
    }

    // body {serverId, roleId, productId, quantity, gameOrderId, gameOrderExtra, payType, notifyUrl?}
    private JsonObject order(JsonObject body) {
        Product p = catalogue.get(str(body, "productId"));
        if (p == null) {
            return fail(2001, "商品不存在", "");
        }
        int quantity = body.has("quantity") ? Math.max(1, body.get("quantity").getAsInt()) : 1;
        String orderId = "KP" + System.currentTimeMillis() + String.format("%04d", nextOrder.getAndIncrement());
        String totalFee = String.valueOf(p.priceFen * quantity);
        String notifyUrl = str(body, "notifyUrl");
        if (KPStrUtil.isEmpty(notifyUrl)) {
            notifyUrl = url + "/pay/notify";
        }
        Map<String, Object> record = toMap(body);
        record.put("orderId", orderId);
        record.put("totalFee", totalFee);
        record.put("notifyUrl", notifyUrl);
        orders.put(orderId, record);

        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.addProperty("totalFee", totalFee);
        data.addProperty("notifyUrl", notifyUrl);
        JsonObject res = ok();
        res.add("data", data);
        return res;
    }

    // body {orderId, payType}
    private JsonObject verify(JsonObject body) {
        Map<String, Object> order = orders.get(str(body, "orderId"));
        if (order == null) {
            return fail(2002, "订单不存在", "");
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("msg", "支付成功");
        addOrderFields(data, order);
        JsonObject res = ok();
        res.add("data", data);
        return res;
    }

    // body {data:{code, reason, orderId}}
    private JsonObject payFail(JsonObject body) {
        Map<String, Object> fail = new LinkedHashMap<>();
        if (body.has("data") && body.get("data").isJsonObject()) {
            fail.putAll(toMap(body.getAsJsonObject("data")));
        }
        payFails.add(fail);
        return ok();
    }

    // body {orderId, marketProductId, ...}: the verify answer, flat on the envelope
    private JsonObject query(JsonObject body) {
        Map<String, Object> order = orders.get(str(body, "orderId"));
        if (order == null) {
            return fail(2002, "订单不存在", "");
        }
        JsonObject res = ok();
        addOrderFields(res, order);
        return res;
    }

    // body {token, ...}: success while the token's user has time left
    private JsonObject antiTimeLimit(JsonObject body) {
        String token = str(body, "token");
        User u = token == null ? null : usersByToken.get(token);
        int remain = 0;
        if (u != null) {
            synchronized (u) {
                remain = u.remainTime;
            }
        }
        if (remain > 0) {
            return ok();
        }
        return fail(1510, "今日游戏时间已用完", "E1510");
    }

    // body {productIds:[...]}: the catalogue entries asked for, in the order asked
    private JsonObject products(JsonObject body) {
        JsonArray list = new JsonArray();
        if (body.has("productIds") && body.get("productIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("productIds")) {
                Product p = id.isJsonPrimitive() ? catalogue.get(id.getAsString()) : null;
                if (p != null) {
                    list.add(p.toJson());
                }
            }
        }
        JsonObject res = ok();
        res.add("data", list);
        return res;
    }

    private static void addOrderFields(JsonObject o, Map<String, Object> order) {
        o.addProperty("productId", text(order.get("productId")));
        o.addProperty("gameOrderId", text(order.get("gameOrderId")));
        o.addProperty("orderExtra", text(order.get("gameOrderExtra")));
        o.addProperty("isProduction", 0);
    }

    private static JsonObject ok() {
        return envelope(true, 1, "成功", 0, "", "");
    }

    private static JsonObject fail(int errorCode, String msg, String code) {
        return envelope(false, 0, msg, errorCode, msg, code);
    }

    private static JsonObject envelope(boolean success, int status, String msg, int errorCode, String errorMessage, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.addProperty("errorCode", errorCode);
        o.addProperty("errorMessage", errorMessage);
        o.addProperty("code", code);
        return o;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static void send(HttpExchange ex, int code, JsonObject res) throws IOException {
        byte[] bytes = res.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    // JSON to plain Java, whole numbers as Long
    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(JsonObject o) {
        return JSON.fromJson(o, Map.class);
    }

    private static String text(Object v) {
        return v == null ? null : v.toString();
    }
}
