/*
 * Small UI helpers shared by the SDK: the current activity from DialogController, main-thread
 * delays, detaching views and opening URLs.
 */
package com.kp.combine.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kp.base.sdk.callback.KPDelayCallback;

import garravan.DialogController;

public class KPUIUtil {

    public static Activity getActivity() {
        // Null until DialogController.activity has been set.
        return DialogController.getInstance().activity;
    }

    public static void delay(long millis, KPDelayCallback callback) {
        // Posting to the main looper runs callback on the UI thread, whatever thread calls delay.
        new Handler(Looper.getMainLooper()).postDelayed(callback::result, millis);
    }

    /**
     * Takes a view laid over an activity off the screen; nothing happens when it is not shown.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void goWebView(Activity activity, String url) {
        // ACTION_VIEW hands the URI to whatever app handles it, such as a browser.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
