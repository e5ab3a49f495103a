/*
 * Robolectric tests of start-up. One checks that the application and channel adapter come up and
 * that the hub got its lifecycle calls. The others build PrivacyActivity, then read which activity
 * it starts next and whether it finishes. The Api stub answers each hub call on the calling
 * thread, which lets these checks run straight after setup() with no waiting.
 */
package com.belrelix.android.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.kp.combine.mumu.MumuAdapter;
import com.kp.combine.sdk.KPCombine;
import com.netease.yofun.external.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import garravan.ChannelMgr;
import kpcombineui.ContextHolder;

public class StartupTest extends AppTestBase {

    @Test
    public void appStartReadsChannelJsonAndReachesTheHub() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ElnApplication);
        assertTrue(ChannelMgr.getInstance().base instanceof MumuAdapter);
        assertEquals("mumu_10001", KPCombine.getChannelConfig().appId);
        // MumuHub is the Api stub's log tag, and its applicationAttach and applicationCreate each
        // log a line that starts with its own name.
        assertTrue(logs("MumuHub").stream().anyMatch(m -> m.startsWith("applicationAttach")));
        assertTrue(logs("MumuHub").stream().anyMatch(m -> m.startsWith("applicationCreate")));
    }

    @Test
    public void acceptedSplashShowsHubLayoutThenStartsTheGame() {
        PrivacyActivity splash = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        int layoutId = splash.getResources().getIdentifier("netease_yofun_splash_activity_layout", "layout", splash.getPackageName());
        // getIdentifier gives 0 when the package has no layout of that name, so a nonzero id shows
        // the splash layout resource is present.
        assertTrue(layoutId != 0);
        assertEquals(1, content.getChildCount());
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithOnlyTheAttachedContextStillStartsTheGame() {
        ContextHolder.context = null;
        PrivacyActivity splash = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitDuringSplashFinishesWithoutStartingTheGame() {
        // Refused privacy makes the Api stub's splashCreate answer onQuit(true) rather than
        // onSplash(), so no activity is started but the splash still finishes.
        Api.getInstance().setPrivacyAccepted(false);
        PrivacyActivity splash = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initReportsSuccessAndRunsTheStartsOnInit() {
        startGame();
        assertTrue(logs("AppActivity").contains("SDK 初始化完成, status 1"));
    }
}
