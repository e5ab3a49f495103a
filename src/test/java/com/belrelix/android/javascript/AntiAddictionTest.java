package com.belrelix.android.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.data.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import garravan.AntiAddictionManager;
import garravan.DialogController;
import kpcombinedialog.AntiDialog;
import kpcombinemodel.HttpResult;

public class AntiAddictionTest extends AppTestBase {
    /**
     * Counts the time-limit replies already delivered to the SDK; tests wait on this rather than
     * on dialogs, which may not change between replies.
     */
    private final AtomicInteger replies = new AtomicInteger();
    private AppActivity app;

    @Before
    public void countReplies() {
        KPHttpMgr.instance = new KPHttpMgr() {
            @Override
            public void antiTimeLimitRequest(Map<String, Object> params, KPHttpResultCallback cb) {
                // The real request still runs, and only its callback is wrapped: the SDK's own
                // callback runs first and the count rises after it, so once a test sees n, the
                // dialog and timer work for reply n is done.
                super.antiTimeLimitRequest(params, new KPHttpResultCallback() {
                    @Override
                    public void result(HttpResult r) {
                        cb.result(r);
                        replies.incrementAndGet();
                    }
                });
            }
        };
    }

    @After
    public void dropHttpMgr() {
        // Clears the static override so the counting subclass does not carry into the next test
        // class.
        KPHttpMgr.instance = null;
    }

    /**
     * Sets the hub user and the server's record (age, seconds left) before the game starts.
     * antiAddiction is called before login, as LoginTest also does, so the login is followed by an
     * anti-addiction result.
     */
    private void loginAs(String uid, int age, int seconds) {
        Api.getInstance().setUser(new UserInfo(uid, "tok", "n", ""));
        server.setUser(uid, age, seconds);
        app = startGame();
        AppSdk.getInstance().antiAddiction();
        AppSdk.getInstance().login("0");
        awaitScript("KunpanSdk.onLoginCallback");
    }

    private AntiDialog top() {
        // Assumes the top dialog is an AntiDialog; peek leaves it on the stack.
        return (AntiDialog) DialogController.getInstance().dialogStack.peek();
    }

    private int stackSize() {
        return DialogController.getInstance().dialogStack.size();
    }

    private View view(AntiDialog d, String id) {
        return d.dialogView.findViewById(KPResourceUtil.getId(app, id));
    }

    private String msg(AntiDialog d) {
        return ((TextView) view(d, "id_anti_msg")).getText().toString();
    }

    private boolean switchShown(AntiDialog d) {
        return view(d, "id_anti_switch").getVisibility() == View.VISIBLE;
    }

    private static void tick() {
        // Advances the main looper clock by 60 seconds and runs every task that falls due, which
        // is one step of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void antiAddictionGetsStatus21AfterLogin() {
        loginAs("adult1", -1, 0);
        assertTrue(logs("AppActivity").contains("防沉迷处理：用户可以进入游戏"));
    }

    @Test
    public void minorWithTimeLeftGetsNoticeOnceAndCountdownThatChecksAgainAtZero() {
        // With 150 seconds left, the notice reads 3 minutes, so the 2.5 minutes are shown rounded
        // up.
        loginAs("kid1", 12, 150);
        // A second call after login makes the first counted time-limit request.
        AppSdk.getInstance().antiAddiction();
        await(() -> replies.get() == 1);
        assertEquals(1, stackSize());
        assertEquals("您今日剩余游戏时间3分钟", msg(top()));
        assertFalse(switchShown(top()));
        KPCombineUserModel user = KPCombineAppData.getInstance().userModel;
        tick();
        // Each tick takes 60 seconds off: 150 becomes 90, then 30, then 0 rather than -30.
        assertEquals(90, user.remainTime);
        tick();
        assertEquals(30, user.remainTime);
        tick();
        assertEquals(0, user.remainTime);
        assertNull(AntiAddictionManager.getInstance().countdownTimer);
        // At zero the timer is dropped and a second request goes out, but only one dialog is on
        // the stack afterwards.
        await(() -> replies.get() == 2);
        assertEquals(1, stackSize());
    }

    @Test
    public void minorWithNoTimeLeftGetsTimeLimitThatClosesTheAppOrSwitchesAccount() {
        // Zero seconds left yields the dialog tagged time_limit, which, unlike the notice, shows
        // the switch-account button.
        loginAs("kid2", 12, 0);
        AppSdk.getInstance().antiAddiction();
        await(() -> stackSize() == 1);
        assertEquals("time_limit", top().tag);
        assertEquals("您今日的游戏时间已用完", msg(top()));
        assertTrue(switchShown(top()));
        view(top(), "id_anti_ok").performClick();
        assertEquals(0, stackSize());
        // OK closes the dialog and tells the game to close the app.
        assertTrue(scripts().contains("KunpanSdk.onCloseApp();"));

        AppSdk.getInstance().antiAddiction();
        await(() -> stackSize() == 1);
        view(top(), "id_anti_switch").performClick();
        // Switch account logs out: the game gets an empty-object logout callback and the SDK
        // forgets the login.
        assertEquals("KunpanSdk.onLogoutCallback('{}');", awaitScript("KunpanSdk.onLogoutCallback"));
        assertFalse(KPCombineAppData.getInstance().isLogin);
        assertEquals(0, stackSize());
    }

    @Test
    public void timeLimitAndNoticeCodesAndCodesThatShowNothing() {
        app = startGame();
        AntiAddictionManager anti = AntiAddictionManager.getInstance();
        // A lowercase code is matched like its uppercase form.
        anti.showAntiError("e1517", "-1");
        assertEquals("每日22:00至次日8:00不能进行游戏", msg(top()));
        assertTrue(switchShown(top()));
        // A second time-limit code while one is showing leaves the stack at one dialog.
        anti.showAntiError("E1510", "-1");
        assertEquals(1, stackSize());
        top().dismiss();

        anti.showAntiError("E1532", "-1");
        assertEquals("您的实名认证正在审核中(E1532)", msg(top()));
        assertFalse(switchShown(top()));
        view(top(), "id_anti_ok").performClick();
        assertEquals(0, stackSize());

        // Unknown, null and empty codes all show nothing.
        anti.showAntiError("E9999", "-1");
        anti.showAntiError(null, "-1");
        anti.showAntiError("", "-1");
        assertEquals(0, stackSize());
    }

    @Test
    public void payLimitCodesFormatTheirLimitAndOkGivesStatus23() {
        app = startGame();
        AppSdk.getInstance().antiAddiction();
        AntiAddictionManager anti = AntiAddictionManager.getInstance();
        // The second argument is the amount placed into the pay-limit message; "-1" is passed
        // where the message has no amount.
        anti.showAntiError("E1514", "50");
        assertEquals("单次充值不能超过50元", msg(top()));
        anti.showAntiError("E1516", "200");
        assertEquals("每月充值不能超过200元", msg(top()));
        anti.showAntiError("E1511", "-1");
        assertEquals("未满8周岁的用户不能充值", msg(top()));
        assertFalse(switchShown(top()));
        view(top(), "id_anti_ok").performClick();
        // Pay-limit dialogs pile up instead of replacing each other: three were shown, OK closes
        // the top one, two remain, and the log records that the order cannot be paid.
        assertEquals(2, stackSize());
        assertTrue(logs("AppActivity").contains("防沉迷处理：用户支付限制触发，当前订单不能支付"));
    }

    @Test
    public void stopTimerEndsTheCountdown() {
        loginAs("kid3", 12, 150);
        AppSdk.getInstance().antiAddiction();
        await(() -> replies.get() == 1);
        // stopTimer is static and takes the manager; after it, two ticks leave the 150 seconds
        // untouched.
        AntiAddictionManager.stopTimer(AntiAddictionManager.getInstance());
        assertNull(AntiAddictionManager.getInstance().countdownTimer);
        tick();
        tick();
        assertEquals(150, KPCombineAppData.getInstance().userModel.remainTime);
    }
}
