/*
 * Static entry point the game calls for each SDK feature. Most methods call
 * ChannelMgr.getInstance().isBaseNull with their own name. When it returns true they stop early
 * and return nothing, a default value or the context they were given; otherwise they call the same
 * method on ChannelMgr.base. Some methods first save state in other singletons (the activity,
 * contexts, callbacks, the pay model), so that state is kept even when no channel is present.
 * init, products, logout and the data and event methods skip the channel check, and exitApp ends
 * the process.
 */
package com.kp.combine.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.constant.KPCombineELanguage;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.combine.sdk.callback.KPCombineProductsCallback;
import com.kp.combine.sdk.mgr.KPCombineEventMgr;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.utils.KPUIUtil;

import org.json.JSONObject;

import java.util.List;

import garravan.AntiAddictionManager;
import garravan.ChannelMgr;
import garravan.CombineCallbackMgr;
import garravan.DialogController;
import garravan.LoginCallbackWrapper;
import garravan.PayOrderMgr;
import garravan.ProductMgr;
import kpcombineui.ContextHolder;

/**
 * SDK 对外入口：每个调用交给渠道（ChannelMgr.base）或对应的管理类。
 */
public class KPCombine {

    public static void applicationAttachBaseContext(Application application, Context base) {
        // ChannelMgr reads channel.json through these when it is first created.
        ChannelMgr.application = application;
        ChannelMgr.appContext = base;
        // Both fields must be assigned before this first getInstance call, or ChannelMgr would be
        // created without them.
        if (ChannelMgr.getInstance().isBaseNull("applicationAttachBaseContext")) {
            return;
        }
        ChannelMgr.getInstance().base.applicationAttachBaseContext(application, base);
    }

    public static void applicationOnCreate(Application application) {
        // This is set before the channel check, so ContextHolder holds the application even when
        // no channel is present.
        ContextHolder.context = application;
        if (ChannelMgr.getInstance().isBaseNull("applicationOnCreate")) {
            return;
        }
        ChannelMgr.getInstance().base.applicationOnCreate(application);
    }

    public static Context attachBaseContext(Context context) {
        if (ChannelMgr.getInstance().isBaseNull("attachBaseContext")) {
            // Without a channel the given context comes back unchanged, so callers can always use
            // the result as their base context.
            return context;
        }
        return ChannelMgr.getInstance().base.attachBaseContext(context);
    }

    public static void onCreate(Activity activity) {
        // DialogController gets the activity before the check, so it is set even when no channel
        // is present.
        DialogController.getInstance().activity = activity;
        if (ChannelMgr.getInstance().isBaseNull("onCreate")) {
            return;
        }
        ChannelMgr.getInstance().base.onCreate(activity);
    }

    public static void init(KPCombineInitCallback callback) {
        // There is no isBaseNull check here. The callback is stored in CombineCallbackMgr and also
        // handed to initSdk along with the KPCombineAppData config, which is the same object
        // getChannelConfig returns.
        CombineCallbackMgr.getInstance().initCallback = callback;
        ChannelMgr.getInstance().initSdk(KPCombineAppData.getInstance().adapterConfig, callback);
    }

    public static void logoutCallback(KPCombineBaseCallback callback) {
        // The callback is stored before the check, so CombineCallbackMgr keeps it even when the
        // channel call is skipped.
        CombineCallbackMgr.getInstance().logoutCallback = callback;
        if (ChannelMgr.getInstance().isBaseNull("logoutCallback")) {
            return;
        }
        ChannelMgr.getInstance().base.logoutCallback(callback);
    }

    public static void login(boolean isAuto, KPCombineLoginCallback callback) {
        if (ChannelMgr.getInstance().isBaseNull("login")) {
            return;
        }
        // The channel gets a LoginCallbackWrapper around the caller's callback, and the activity
        // comes from KPUIUtil. Nothing is stored before the check, so with no channel the callback
        // is dropped and never called.
        ChannelMgr.getInstance().base.login(KPUIUtil.getActivity(), isAuto, new LoginCallbackWrapper(ChannelMgr.getInstance(), callback));
    }

    public static boolean isLogin() {
        // Reads the flag in KPCombineAppData; KPCombineSDK.httpRequest reads the same flag to
        // decide whether to send uid and token.
        return KPCombineAppData.getInstance().isLogin;
    }

    public static void logout() {
        CombineCallbackMgr.getInstance().logout();
    }

    public static void anti(KPCombineAntiCallback callback) {
        CombineCallbackMgr.getInstance().antiCallback = callback;
        if (ChannelMgr.getInstance().isBaseNull("anti")) {
            return;
        }
        ChannelMgr.getInstance().base.anti(callback);
        // The real-name limit check runs only after the channel's anti call, and it is skipped
        // along with that call when no channel is present.
        AntiAddictionManager.getInstance().checkRealNameLimit();
    }

    public static void roleInfo(KPCombineRoleModel roleModel, KPCombineBaseCallback callback) {
        if (ChannelMgr.getInstance().isBaseNull("roleInfo")) {
            return;
        }
        // Unlike pay and anti, this callback is not stored in CombineCallbackMgr; only the channel
        // receives it.
        ChannelMgr.getInstance().base.roleInfo(KPUIUtil.getActivity(), roleModel, callback);
    }

    public static void pay(KPCombinePayModel payModel, KPCombinePayCallback callback) {
        // The model and callback are saved before the check, so PayOrderMgr and CombineCallbackMgr
        // hold them even when the channel call is skipped.
        PayOrderMgr.getInstance().payModel = payModel;
        CombineCallbackMgr.getInstance().payCallback = callback;
        if (ChannelMgr.getInstance().isBaseNull("pay")) {
            return;
        }
        ChannelMgr.getInstance().base.pay(KPUIUtil.getActivity(), payModel, false, callback);
    }

    public static void products(List<String> productIds, KPCombineProductsCallback callback) {
        CombineCallbackMgr.getInstance().productsCallback = callback;
        // Product queries go to ProductMgr rather than the channel, so isBaseNull is not called.
        ProductMgr.getInstance().queryProducts(productIds);
    }

    public static KPCombineChannelConfig getChannelConfig() {
        return KPCombineAppData.getInstance().adapterConfig;
    }

    public static void setLanguage(KPCombineELanguage language) {
        KPCombineAppData.getInstance().language = language;
    }

    public static void setSingularUserId(String userId) {
        KPCombineEventMgr.getInstance().setSingularUserId(userId);
    }

    public static void eventCustom(String key, JSONObject params) {
        KPCombineEventMgr.getInstance().eventCustom(key, params);
    }

    public static boolean isShowExitDialog(Activity activity) {
        if (ChannelMgr.getInstance().isBaseNull("isShowExitDialog")) {
            // With no channel this returns false, and showExitDialog below returns without calling
            // its callback.
            return false;
        }
        return ChannelMgr.getInstance().base.isShowExitDialog(activity);
    }

    public static void showExitDialog(Activity activity, KPCombineBaseCallback callback) {
        if (ChannelMgr.getInstance().isBaseNull("showExitDialog")) {
            return;
        }
        ChannelMgr.getInstance().base.showExitDialog(activity, callback);
    }

    public static void exitApp() {
        // finish is skipped when KPUIUtil has no activity, but killProcess runs either way, so no
        // code after exitApp runs in this process.
        Activity activity = KPUIUtil.getActivity();
        if (activity != null) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void onPause(Activity activity) {
        // From here on, each lifecycle forwarder does nothing when no channel is present and
        // stores no state.
        if (!ChannelMgr.getInstance().isBaseNull("onPause")) {
            ChannelMgr.getInstance().base.onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        if (!ChannelMgr.getInstance().isBaseNull("onResume")) {
            ChannelMgr.getInstance().base.onResume(activity);
        }
    }

    public static void onRestart(Activity activity) {
        if (!ChannelMgr.getInstance().isBaseNull("onRestart")) {
            ChannelMgr.getInstance().base.onRestart(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        if (!ChannelMgr.getInstance().isBaseNull("onDestroy")) {
            ChannelMgr.getInstance().base.onDestroy(activity);
        }
    }

    public static void onStart(Activity activity) {
        if (!ChannelMgr.getInstance().isBaseNull("onStart")) {
            ChannelMgr.getInstance().base.onStart(activity);
        }
    }

    public static void onStop(Activity activity) {
        if (!ChannelMgr.getInstance().isBaseNull("onStop")) {
            ChannelMgr.getInstance().base.onStop(activity);
        }
    }

    public static void onNewIntent(Intent intent) {
        if (!ChannelMgr.getInstance().isBaseNull("onNewIntent")) {
            ChannelMgr.getInstance().base.onNewIntent(intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!ChannelMgr.getInstance().isBaseNull("onActivityResult")) {
            ChannelMgr.getInstance().base.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!ChannelMgr.getInstance().isBaseNull("onRequestPermissionsResult")) {
            ChannelMgr.getInstance().base.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
