package com.belrelix.android.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPLoading;
import com.netease.yofun.external.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import garravan.AntiAddictionManager;
import garravan.ChannelMgr;
import garravan.CombineCallbackMgr;
import garravan.DialogController;
import garravan.PayOrderMgr;
import garravan.ProductMgr;
import kpcombineserver.SdkServer;
import kunpanmumua.MumuCallbackHolder;

/**
 * Runs the app as Android does (manifest application, launcher splash, the game activity it
 * starts) against the SDK server and hub stand-ins; what the game is told is read from the
 * engine bridge stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected SdkServer server;

    @Before
    public void startServer() {
        server = SdkServer.start();
    }

    @After
    public void resetApp() {
        server.stop();
        Api.getInstance().reset();
        if (AntiAddictionManager.instance != null) {
            AntiAddictionManager.stopTimer(AntiAddictionManager.instance);
        }
        AntiAddictionManager.instance = null;
        ChannelMgr.instance = null;
        CombineCallbackMgr.instance = null;
        DialogController.instance = null;
        PayOrderMgr.instance = null;
        ProductMgr.instance = null;
        KPCombineAppData.instance = null;
        KPLoading.instance = null;
        MumuCallbackHolder.antiCallback = null;
    }

    /** The launcher splash, accepted by the hub, starts the game activity; returns it created. */
    protected AppActivity startGame() {
        PrivacyActivity splash = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(AppActivity.class, next).setup().get();
    }

    /** Idles the main looper until the condition holds (server replies come from a worker thread). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every script handed to the engine bridge, in order. */
    protected static List<String> scripts() {
        return logs("JsBridge");
    }

    /** The scripts handed to the engine bridge that start with prefix, in order. */
    protected static List<String> scripts(String prefix) {
        return scripts().stream().filter(s -> s.startsWith(prefix)).collect(Collectors.toList());
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The text a script engine reads from the script's single-quoted argument; fails unless that
     * literal runs to the closing "');".
     */
    protected static String scriptArgument(String script) {
        StringBuilder text = new StringBuilder();
        int i = script.indexOf('\'') + 1;
        for (; script.charAt(i) != '\''; i++) {
            text.append(script.charAt(i) == '\\' ? script.charAt(++i) : script.charAt(i));
        }
        assertEquals("');", script.substring(i));
        return text.toString();
    }

    /** Waits for the first script that starts with prefix and returns it. */
    protected static String awaitScript(String prefix) {
        await(() -> !scripts(prefix).isEmpty());
        return scripts(prefix).get(0);
    }
}
