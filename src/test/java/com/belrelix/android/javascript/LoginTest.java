/*
 * Covers sign-in, its failure paths, logout, switching accounts and the callback manager, all
 * judged by the scripts the game receives and by toasts, dialogs and logs. Helper next counts the
 * scripts with a prefix, runs an action, then waits for one more and parses the JSON between "('"
 * and the last "')". nextDialog waits until the latest AlertDialog is a different object than the
 * one passed in. The failure tests retry through the dialog's positive button after fixing the hub
 * user or the server URL.
 */
package com.belrelix.android.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.constant.KPCombineELoginType;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.data.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import garravan.AccountMgr;
import garravan.CombineCallbackMgr;
import garravan.LoginResultCallback;
import kpcombinemodel.LoginResult;

public class LoginTest extends AppTestBase {
    private static final String LOGIN = "KunpanSdk.onLoginCallback(";
    private static final String LOGOUT = "KunpanSdk.onLogoutCallback('{}');";

    /** Runs the action, waits for one more script with the prefix, returns its JSON argument. */
    private static JSONObject next(String prefix, Runnable action) throws Exception {
        // Counting first means earlier scripts with the same prefix are skipped: if two exist, the
        // answer is the one at index 2.
        int before = scripts(prefix).size();
        action.run();
        await(() -> scripts(prefix).size() > before);
        String s = scripts(prefix).get(before);
        return new JSONObject(s.substring(s.indexOf("('") + 2, s.lastIndexOf("')")));
    }

    private static AlertDialog nextDialog(AlertDialog previous) {
        // Compares by identity, so passing null waits for any dialog and passing the last one
        // waits for a new one.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void loginSignsInThroughHubAndServer() throws Exception {
        startGame();
        AppSdk sdk = AppSdk.getInstance();
        sdk.antiAddiction();
        JSONObject user = next(LOGIN, () -> sdk.login("0"));
        assertEquals("1", user.getString("status"));
        String uid = user.getString("uid");
        assertFalse(uid.isEmpty());
        // Success is also shown as a toast, the user id goes to the attribution log, and an
        // anti-addiction result with status 21 is logged.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("Singular").contains("setCustomUserId " + uid));
        assertTrue(logs("AppActivity").stream().anyMatch(m -> m.startsWith("anti result = {\"status\":21")));
        assertTrue(sdk.isLogin());
    }

    @Test
    public void loginCancelRefusalAndNoServer() throws Exception {
        startGame();
        AppSdk sdk = AppSdk.getInstance();
        // No hub user means the login is cancelled and the game gets status "3".
        Api.getInstance().setUser(null);
        assertEquals("{\"status\":\"3\"}", next(LOGIN, () -> sdk.login("0")).toString());
        assertFalse(sdk.isLogin());

        // An empty token makes the hub refuse; a dialog offers a retry, which succeeds once a
        // token is set.
        Api.getInstance().setUser(new UserInfo("u1", "", "n", ""));
        sdk.login("0");
        AlertDialog refused = nextDialog(null);
        assertTrue(shadowOf(refused).getMessage().toString().contains("平台返回失败"));
        Api.getInstance().setUser(new UserInfo("u1", "t1", "n", ""));
        assertEquals("1", next(LOGIN, () -> refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick()).getString("status"));

        String url = KPCombineConstantIn.URL_SDK;
        // Port 1 on loopback makes the request fail; the static URL is put back before the retry
        // so the retry reaches the server.
        KPCombineConstantIn.URL_SDK = "http://127.0.0.1:1";
        sdk.login("0");
        AlertDialog unreachable = nextDialog(refused);
        assertTrue(shadowOf(unreachable).getMessage().toString().contains("网络请求失败"));
        KPCombineConstantIn.URL_SDK = url;
        assertEquals("1", next(LOGIN, () -> unreachable.getButton(AlertDialog.BUTTON_POSITIVE).performClick()).getString("status"));
    }

    @Test
    public void logoutSwitchAccountAndAccountCentre() throws Exception {
        startGame();
        AppSdk sdk = AppSdk.getInstance();
        // Account centre while logged out signs in.
        assertEquals("1", next(LOGIN, () -> sdk.accountCenter()).getString("status"));
        assertTrue(sdk.isLogin());

        sdk.logout();
        // Logout script counts are cumulative: logout gives three, switchAccount brings it to
        // five, and account centre while logged in brings it to eight.
        await(() -> scripts(LOGOUT).size() == 3);
        assertFalse(sdk.isLogin());
        // Logout also drops the user model and clears the attribution user id.
        assertNull(KPCombineAppData.getInstance().userModel);
        assertTrue(logs("Singular").contains("unsetCustomUserId"));

        next(LOGIN, () -> sdk.login("0"));
        sdk.switchAccount();
        await(() -> scripts(LOGOUT).size() == 5);
        assertFalse(sdk.isLogin());

        next(LOGIN, () -> sdk.login("0"));
        sdk.accountCenter();
        await(() -> scripts(LOGOUT).size() == 8);
        assertFalse(sdk.isLogin());
    }

    @Test
    public void callbackManagerKeepsOrDropsCallbacks() throws Exception {
        startGame();
        CombineCallbackMgr mgr = CombineCallbackMgr.getInstance();
        List<String> got = new ArrayList<>();
        mgr.privacyCallback = r -> got.add("privacy" + r.getStatus());
        mgr.exitResultCallback = r -> got.add("exit" + r.getStatus());
        mgr.payResultCallback = r -> got.add("order" + r.getStatus());
        mgr.payCallback = r -> got.add("pay" + r.getStatus() + r.productId + r.gameOrderId + r.orderExtra + r.isProduction);
        // Each callback adds a string of its fields, so the list shows both which callbacks fired
        // and what they received.
        mgr.loginCallback = r -> got.add("login" + r.getStatus() + AppSdk.getInstance().isLogin());
        next(LOGIN, () -> AppSdk.getInstance().login("0"));
        // The same five calls run twice to show which callbacks stay registered after firing.
        for (int i = 0; i < 2; i++) {
            mgr.onPrivacyResult(i == 0);
            mgr.onExitResult(true);
            mgr.notifyLoginCancel();
            mgr.onOrderResult(false);
            mgr.onPayResult("gem_60", "g1", "x", 0, "", 1);
        }
        // On the second round only privacy and login-cancel fire again; the exit, order and pay
        // callbacks were dropped after their first call. The login cancel reports status 3 while
        // the SDK is still logged out.
        assertEquals(List.of("privacy1", "exit1", "login3false", "order0", "pay1gem_60g1x0",
                "privacy0", "login3false"), got);
    }

    @Test
    public void loginResultToastsUserName() {
        startGame();
        LoginResult result = new LoginResult();
        result.success = true;
        result.userName = "小明";
        new LoginResultCallback(AccountMgr.getInstance(), KPCombineELoginType.MuMu).result(result);
        // The toast puts the user name before the success text.
        assertEquals("小明 登录成功", ShadowToast.getTextOfLatestToast());
    }
}
