/*
 * Checks payment from the game's pay call to the script that reports the result: order placement
 * on the SDK server, the hub payment, verification with retries, and the market pay and query
 * callbacks. pay() wraps the channel's pay callback after each pay call to record every status
 * code passed to the game. payResult reads the n-th pay script as JSON, and unpaidOrder sets up a
 * failed order whose server id the later tests reuse. URL_SDK is pointed at an unreachable port to
 * produce network failures.
 */
package com.belrelix.android.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.response.KPCombinePayResponse;
import com.netease.yofun.external.Api;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garravan.CombineCallbackMgr;
import garravan.PayOrderMgr;
import kpcombinemodel.HttpResult;
import kpcombinemodel.OrderResult;
import kunpanmumua.MumuCallbackHolder;

public class PayTest extends AppTestBase {
    private static final String PAY = "KunpanSdk.onPayCallback('";
    /**
     * Status codes seen by the wrapped channel pay callback, in order.
     */
    private final List<Integer> codes = new ArrayList<>();

    /**
     * Price is a string in whole units; the hub receives it times 100, so "6" goes out as
     * goodsPrice=600.
     */
    private static String order(String productId, String orderId, String notifyUri) {
        return "{\"productId\":\"" + productId + "\",\"orderId\":\"" + orderId + "\",\"id\":\"r1\",\"serverId\":\"s1\","
                + "\"roleName\":\"勇者\",\"level\":12,\"serverName\":\"一区\",\"notifyUri\":\"" + notifyUri
                + "\",\"productName\":\"钻石\",\"price\":\"6\"}";
    }

    private void loggedIn() {
        startGame();
        AppSdk.getInstance().login("0");
        awaitScript("KunpanSdk.onLoginCallback");
    }

    // pays as the script does, noting the code the channel hands the game's callback
    private void pay(String json) {
        AppSdk.getInstance().pay(json);
        KPCombinePayCallback game = MumuCallbackHolder.payCallback;
        // The wrap is installed after pay returns and before the reply, which comes later, so it
        // replaces the callback this very pay call set up.
        MumuCallbackHolder.payCallback = r -> {
            codes.add(r.getStatus());
            game.result(r);
        };
    }

    private static JSONObject payResult(int n) throws Exception {
        await(() -> scripts(PAY).size() >= n);
        String s = scripts(PAY).get(n - 1);
        // Drops the prefix and the trailing "');" of three characters, leaving the JSON argument.
        return new JSONObject(s.substring(PAY.length(), s.length() - 3));
    }

    private static long verifyPosts() {
        // Counts POST lines in the SDK log aimed at the verify endpoint; the retry test uses this
        // as its attempt count.
        return logs("KPCombineSDK").stream().filter(m -> m.startsWith("POST") && m.contains("/pay/verify")).count();
    }

    @Test
    public void unpaidOrderGoesToTheHubAndIsReportedAsFailed() throws Exception {
        loggedIn();
        pay(order("gem_60", "G1", "http://127.0.0.1/notify"));
        assertEquals("{\"status\":\"0\"}", payResult(1).toString());
        Map<String, Object> placed = server.orders.values().iterator().next();
        assertEquals("G1", placed.get("gameOrderId"));
        // The game order id is sent both as the order id and as its extra.
        assertEquals("G1", placed.get("gameOrderExtra"));
        String hubPay = logs("MumuHub").stream().filter(m -> m.startsWith("pay ")).findFirst().get();
        // The hub call carries the price times 100, the game's notify URL and the server's order
        // id.
        assertTrue(hubPay, hubPay.contains("goodsPrice=600") && hubPay.contains("notifyUrl=http://127.0.0.1/notify") && hubPay.contains("reserved=" + placed.get("orderId")));
        await(() -> server.payFails.size() == 1);
        // With the hub not paid, the SDK reports code 10003 to the server for that order.
        assertEquals(10003L, server.payFails.get(0).get("code"));
        assertEquals(placed.get("orderId"), server.payFails.get(0).get("orderId"));
    }

    @Test
    public void paidOrderIsVerifiedAndTheGameGetsTheProduct() throws Exception {
        loggedIn();
        Api.getInstance().setPaid(true);
        // Type 1 sends the order down the pay path; once the hub has been paid, verification
        // succeeds and the game gets the product and its order id.
        AppSdk.getInstance().checkPaymentAble(1, order("gem_300", "G2", ""));
        JSONObject result = payResult(1);
        assertEquals("1", result.getString("status"));
        assertEquals("gem_300", result.getString("productId"));
        assertEquals("G2", result.getString("gameOrderId"));
        assertTrue(server.payFails.isEmpty());
    }

    @Test
    public void unknownProductEmptyNotifyAndMissingKey() throws Exception {
        loggedIn();
        pay(order("no_such", "G3", ""));
        assertEquals("0", payResult(1).getString("status"));
        // An unknown product stops before any order: code 10004 goes to the game and neither the
        // server nor the hub is asked.
        assertEquals(List.of(10004), codes);
        assertTrue(server.orders.isEmpty());
        assertFalse(logs("MumuHub").stream().anyMatch(m -> m.startsWith("pay ")));
        // An empty notify URL is left out of order requests.
        assertTrue(logs("KPCombineSDK").stream().noneMatch(m -> m.contains("/pay/order") && m.contains("notifyUrl")));

        PayOrderMgr.getInstance().payModel = null;
        // Without a price the order is dropped before a pay model is built; idling the looper
        // confirms no later order or pay script follows.
        AppSdk.getInstance().pay(order("gem_60", "G4", "").replace(",\"price\":\"6\"", ""));
        assertNull(PayOrderMgr.getInstance().payModel);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.orders.isEmpty());
        assertEquals(1, scripts(PAY).size());
    }

    @Test
    public void verifyThatCannotReachTheServerIsRetriedThreeTimesTwoSecondsApart() throws Exception {
        loggedIn();
        Api.getInstance().setPaid(true);
        pay(order("gem_60", "G5", ""));
        KPCombineConstantIn.URL_SDK = "http://127.0.0.1:1";
        for (int n = 1; n <= 3; n++) {
            int sent = n;
            await(() -> verifyPosts() == sent
                    && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis() == 2000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Each 2 seconds of looper time brings one more post: 1 becomes 2, then 3, then 4.
            assertEquals(n + 1, verifyPosts());
        }
        assertEquals("0", payResult(1).getString("status"));
        // After the first post and three retries, the game is told status 0, with code 10005
        // handed to the channel callback.
        assertEquals(List.of(10005), codes);
        assertEquals(4, verifyPosts());
    }

    private String unpaidOrder() throws Exception {
        loggedIn();
        pay(order("gem_60", "G6", ""));
        payResult(1);
        return server.orders.keySet().iterator().next();
    }

    private static Map<String, Object> market(String orderId) {
        // Copies into a HashMap because Map.of cannot be modified and one test adds a code.
        return new HashMap<>(Map.of("marketProductId", "gem_60", "orderId", orderId));
    }

    @Test
    public void marketPaySuccessIsQueriedAndReportedToTheGame() throws Exception {
        String orderId = unpaidOrder();
        // A market success makes the SDK query the order; the game then gets a second pay script
        // with status 1.
        PayOrderMgr.getInstance().payMessageCallback.message(true, market(orderId));
        JSONObject result = payResult(2);
        assertEquals("1", result.getString("status"));
        assertEquals("gem_60", result.getString("productId"));
        assertEquals("G6", result.getString("gameOrderId"));
    }

    @Test
    public void marketOrderAndQueryResults() throws Exception {
        String orderId = unpaidOrder();
        List<KPCombinePayResponse> got = new ArrayList<>();
        PayOrderMgr mgr = PayOrderMgr.getInstance();
        // Set again before each step because the pay callback is dropped after one call.
        Runnable arm = () -> CombineCallbackMgr.getInstance().payCallback = got::add;

        arm.run();
        OrderResult created = new OrderResult();
        created.success = true;
        created.orderId = orderId;
        // A successful query result for the placed order reports status 1 and the game order id as
        // extra.
        mgr.queryCallback.result(created);
        await(() -> got.size() == 1);
        assertEquals(1, got.get(0).getStatus());
        assertEquals("G6", got.get(0).orderExtra);

        arm.run();
        // A plain HttpResult rather than an OrderResult gives 10004 without waiting.
        mgr.queryCallback.result(new HttpResult());
        assertEquals(10004, got.get(1).getStatus());

        Map<String, Object> failed = market(orderId);
        // A market failure that carries a code passes that code on; without one the game gets
        // 12102.
        failed.put("code", 12001);
        arm.run();
        mgr.payMessageCallback.message(false, failed);
        assertEquals(12001, got.get(2).getStatus());
        assertEquals("G6", got.get(2).orderExtra);

        arm.run();
        mgr.payMessageCallback.message(false, market(orderId));
        assertEquals(12102, got.get(3).getStatus());

        arm.run();
        // An order id the server does not know, like a server that cannot be reached, ends in
        // 10007 once the query fails.
        mgr.payMessageCallback.message(true, market("KP_unknown"));
        await(() -> got.size() == 5);
        assertEquals(10007, got.get(4).getStatus());

        KPCombineConstantIn.URL_SDK = "http://127.0.0.1:1";
        arm.run();
        mgr.payMessageCallback.message(true, market(orderId));
        await(() -> got.size() == 6);
        assertEquals(10007, got.get(5).getStatus());
    }
}
