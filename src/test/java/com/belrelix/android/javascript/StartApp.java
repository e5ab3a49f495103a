package com.belrelix.android.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kpcombineserver.SdkServer;

/**
 * The start: runs the app under Robolectric as Android does (ElnApplication from the manifest, the
 * launcher PrivacyActivity, then the AppActivity it starts) against the SDK server stand-in, and
 * prints the app's log. Run it with the README's start command; `mvn test` does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SdkServer server = SdkServer.start();
        try {
            PrivacyActivity splash = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("splash finished: " + splash.isFinishing() + ", next: " + next);
            AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("game started: " + game.getClass().getName() + ", logged in: " + AppSdk.getInstance().isLogin());
        } finally {
            server.stop();
        }
    }
}
