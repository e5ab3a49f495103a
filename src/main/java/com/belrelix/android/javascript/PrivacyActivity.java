/*
 * Splash screen built on KPCombineSplashActivity. When the splash ends, it starts AppActivity by
 * explicit class name and then finishes itself so that back does not return here. Its background
 * is opaque black.
 */
package com.belrelix.android.javascript;

import android.content.Intent;

import com.kp.combine.sdk.KPCombineSplashActivity;

public class PrivacyActivity extends KPCombineSplashActivity {
    private static String TAG = "PrivacyActivity";

    @Override
    public void onSplashEnd() {
        //启动到游戏
        Intent intent = new Intent(this, AppActivity.class);
        intent.setClassName(this, "com.belrelix.android.javascript.AppActivity");
        startActivity(intent);
        finish();
    }

    @Override
    public int getBackgroundColor() {
        //背景颜色：黑色
        return 0xFF000000;
    }
}
