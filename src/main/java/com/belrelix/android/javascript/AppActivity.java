/*
 * Game activity that passes each lifecycle, result, permission, configuration and back-press event
 * to the AppSdk singleton. It starts AppSdk in onCreate with a callback that only writes a log
 * line. Each override calls super first and then AppSdk, except onBackPressed, which calls only
 * AppSdk. attachBaseContext runs before onCreate, so AppSdk.getInstance() is first reached there,
 * before init.
 */
package com.belrelix.android.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

/**
 * The game's activity: starts the SDK bridge and hands it every activity callback.
 */
public class AppActivity extends Activity {
    private static final String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init gets this activity and a callback that only logs a fixed message, so a finished
        // init changes nothing else in this class.
        AppSdk.getInstance().init(this, () -> Log.i(TAG, "SDK 初始化完成, status 1"));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context AppSdk returns, not newBase itself, becomes the activity's base context.
        super.attachBaseContext(AppSdk.getInstance().attachBaseContext(newBase));
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppSdk.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSdk.getInstance().onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppSdk.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSdk.getInstance().onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppSdk.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppSdk.getInstance().onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not finish on back by itself;
        // AppSdk alone decides what a back press does.
        AppSdk.getInstance().onBackPressed();
    }
}
