/*
 * Declares the contract a channel integration implements so that calling code can drive it without
 * knowing the channel. It covers setup, privacy consent, login, anti-addiction, logout, role
 * reporting, the exit dialog and payment, and it takes in host Activity and Application lifecycle
 * events, new intents, activity results and permission results. Results return through the
 * callback objects passed in, while the boolean queries let the caller decide whether to offer
 * logout or an exit dialog.
 */
package com.kp.base.sdk.combine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombineRoleModel;

import java.util.ArrayList;

public interface KPCombineBase {

    void test();// 测试

    /**
     * Returns a Context derived from base, so the caller must use the returned value rather than
     * the original base.
     */
    Context attachBaseContext(Context base);

    void initSDK(Activity activity, KPCombineChannelConfig combineChannelConfig, KPCombineInitCallback initCallback);// 初始化

    void privacy(Activity activity, ArrayList<KPCombineAgreementModel> agreements, KPCombinePrivacyCallback privacyCallback);

    boolean enableLogout();

    void login(Activity activity, boolean touristEnable, KPCombineLoginCallback loginCallback);

    void anti(KPCombineAntiCallback antiCallback);

    /**
     * logout takes no callback of its own; the only logout callback this interface accepts is the
     * one registered here.
     */
    void logoutCallback(KPCombineBaseCallback logoutCallback);

    void logout(Activity activity);//登出

    void roleInfo(Activity activity, KPCombineRoleModel role, KPCombineBaseCallback callback);

    /**
     * Lets the caller check whether showExitDialog should be used before calling it.
     */
    boolean isShowExitDialog(Activity activity);

    void showExitDialog(Activity activity, KPCombineBaseCallback exitCallback);// 退出

    void pay(Activity activity, KPCombinePayModel combinePayModel, boolean payFlag, KPCombinePayCallback combinePayCallback);

    void init(Activity activity);

    void onStart(Activity activity);

    void onCreate(Activity activity);

    void onStop(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void applicationOnCreate(Application application);

    /**
     * Receives the Application together with the base Context, unlike the Activity-level
     * attachBaseContext, which returns a value.
     */
    void applicationAttachBaseContext(Application application, Context base);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
