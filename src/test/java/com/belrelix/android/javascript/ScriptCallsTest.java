/*
 * Covers the script-facing calls that are not login or pay: product lookups, event reports,
 * language, device properties and the IP address. Each test starts the game and judges the results
 * by the scripts sent to the engine, by the hub and attribution logs, or by the values returned.
 * The product tests add an item with quotes to the server catalogue so that escaping in the reply
 * is checked through scriptArgument.
 */
package com.belrelix.android.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.kp.base.sdk.constant.KPCombineConstantIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.List;

import garravan.CombineCallbackMgr;
import kpcombinetext.TextResolver;

public class ScriptCallsTest extends AppTestBase {
    /**
     * A full role record; tests take keys out of it or swap in a non-numeric level to check
     * rejection.
     */
    private static final String ROLE = "{\"id\":\"r1\",\"serverId\":\"s1\",\"roleName\":\"Hero\",\"level\":12,\"serverName\":\"S One\"}";

    private static List<String> hubEvents() {
        // Only hub event uploads count; other hub log lines are skipped.
        return logs("MumuHub").stream().filter(m -> m.startsWith("uploadGameEventInfo")).toList();
    }

    /** The products callback is one-shot: cleared once the reply or the error is handled. */
    private static void awaitProductsAnswer() {
        await(() -> CombineCallbackMgr.getInstance().productsCallback == null);
    }

    @Test
    public void productInfoRepliesWithTheAskedCatalogueEntries() throws Exception {
        // Quotes in the title check that the reply literal escapes them and still parses.
        server.addProduct("hero_pack", "Hero's \"Pack\"", "A hero's pack", 600);
        startGame();
        AppSdk.getInstance().getProductInfo("[\"gem_60\",\"month_card\",\"hero_pack\",\"nope\"]");
        JSONArray items = new JSONArray(scriptArgument(awaitScript("KunpanSdk.onGetChannelExtInfo('")));
        // Four ids asked, three found: the unknown one is dropped and the rest keep the requested
        // order.
        assertEquals(3, items.length());
        assertEquals("gem_60", items.getJSONObject(0).getString("productId"));
        assertEquals("60钻石", items.getJSONObject(0).getString("name"));
        assertEquals("month_card", items.getJSONObject(1).getString("productId"));
        assertEquals("Hero's \"Pack\"", items.getJSONObject(2).getString("title"));
    }

    @Test
    public void productInfoWithNothingFoundOrNoServerSendsNoReply() {
        startGame();
        AppSdk.getInstance().getProductInfo("[\"nope\"]");
        // With nothing found, or with no server, no reply script is sent, so the test waits for
        // the callback to clear.
        awaitProductsAnswer();
        KPCombineConstantIn.URL_SDK = "http://127.0.0.1:1";
        AppSdk.getInstance().getProductInfo("[\"gem_60\"]");
        awaitProductsAnswer();
        assertTrue(scripts().stream().noneMatch(s -> s.startsWith("KunpanSdk.onGetChannelExtInfo")));
    }

    @Test
    public void playerInfoReachesTheHubAsLoginSuccessEvent() {
        startGame();
        AppSdk.getInstance().eventReport("player_info", "", ROLE);
        // The role goes to the hub as a LOGIN_SUCCESS event, and the fields the role lacks get
        // fixed default values.
        assertEquals(List.of("uploadGameEventInfo GameEventInfo{eventType=LOGIN_SUCCESS, roleId=r1, roleName=Hero,"
                + " roleLevel=12, serverId=s1, serverName=S One, roleType=Default, partyName=Default, powerNum=1,"
                + " gameVipLevel=0, gameMoney=1}"), hubEvents());
    }

    @Test
    public void playerInfoWithMissingKeyOrNonNumericLevelSendsNothing() {
        startGame();
        // Without a roleName, or with a level that is not a number, no event is uploaded.
        AppSdk.getInstance().eventReport("player_info", "", "{\"id\":\"r1\",\"serverId\":\"s1\",\"level\":3,\"serverName\":\"S\"}");
        AppSdk.getInstance().eventReport("player_info", "", ROLE.replace("12", "\"high\""));
        assertTrue(hubEvents().isEmpty());
    }

    @Test
    public void customEventReachesTheAttributionSdk() throws Exception {
        startGame();
        // The event name and the JSON payload are logged by the attribution SDK after "eventJSON".
        AppSdk.getInstance().eventReport("singular_custom", "tutorial_done", "{\"step\":3}");
        String last = logs("Singular").get(logs("Singular").size() - 1);
        assertTrue(last.startsWith("eventJSON tutorial_done "));
        assertEquals(3, new JSONObject(last.substring("eventJSON tutorial_done ".length())).getInt("step"));
    }

    @Test
    public void badJsonAndOtherMethodNamesAreDropped() {
        startGame();
        // Bad JSON is dropped, and so is any method name other than player_info or
        // singular_custom.
        AppSdk.getInstance().eventReport("singular_custom", "k", "not json");
        AppSdk.getInstance().eventReport("other_event", "k", "{\"step\":3}");
        assertTrue(logs("Singular").stream().noneMatch(m -> m.startsWith("eventJSON")));
        assertTrue(hubEvents().isEmpty());
    }

    @Test
    public void setLanguageChangesTheSdkTexts() {
        startGame();
        AppSdk.getInstance().setLanguage("2");
        assertEquals("Agree", TextResolver.getString("kp_privacy_ok"));
        AppSdk.getInstance().setLanguage("1");
        assertEquals("同意", TextResolver.getString("kp_privacy_ok"));
        AppSdk.getInstance().setLanguage("2");
        // An unknown language code goes back to Chinese rather than keeping English.
        AppSdk.getInstance().setLanguage("7");
        assertEquals("同意", TextResolver.getString("kp_privacy_ok"));
    }

    @Test
    public void deviceInfoAnswersEachKey() {
        startGame();
        AppSdk sdk = AppSdk.getInstance();
        assertEquals("mumu_10001", sdk.getDeviceInfo("getChannel"));
        assertEquals(Build.VERSION.RELEASE, sdk.getPropertiesValue("osVer"));
        assertEquals(Build.MODEL, sdk.getProperty("terminInfo"));
        // getDeviceInfo, getPropertiesValue and getProperty answer the same keys; key "2" gives an
        // empty object and an unknown key the text "null".
        assertEquals("{}", sdk.getProperty("2"));
        assertEquals("null", sdk.getDeviceInfo("unknown"));
    }

    @Test
    public void ipIsTheWifiAddressOrEmptyWhenOffline() {
        AppActivity app = startGame();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // On Wi-Fi the address is the connection's IP as text; with no active network it is empty.
        assertEquals("127.0.0.1", AppSdk.getInstance().getDeviceInfo("ip"));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("", AppSdk.getInstance().getPropertiesValue("ip"));
    }
}
