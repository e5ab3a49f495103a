/*
 * Keeps at most one progress spinner over the current SDK activity; a non-null progressBar means
 * one is on screen.
 */
package com.kp.combine.sdk.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.kp.combine.sdk.utils.KPUIUtil;

/**
 * 盖在当前 Activity 上的加载圈。
 */
public class KPLoading {
    public static KPLoading instance;
    public ProgressBar progressBar;

    public static KPLoading getInstance() {
        if (instance == null) {
            instance = new KPLoading();
        }
        return instance;
    }

    public void show() {
        Activity activity = KPUIUtil.getActivity();
        // With no activity yet, or a spinner already up, show does nothing, so repeated calls
        // never add a second spinner.
        if (activity == null || progressBar != null) {
            return;
        }
        progressBar = new ProgressBar(activity);
        activity.addContentView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void hide() {
        // With no spinner shown, removeFromParent ignores the null view, and clearing the field
        // lets the next show add a new spinner.
        KPUIUtil.removeFromParent(progressBar);
        progressBar = null;
    }
}
