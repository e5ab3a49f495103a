/*
 * Loads the channel configuration from the channel.json asset and holds the channel implementation
 * (base) built from it. privacy and init calls are forwarded to that implementation. The
 * constructor resolves a Context, parses the JSON with Gson into KPCombineAppData.adapterConfig,
 * and asks ChannelFactory for the channel named there. showPrivacy reloads the same asset, builds
 * the two agreement entries and wraps the caller's callback. initSdk forwards to base with
 * DialogController's activity. Both return early through isBaseNull, so the static application or
 * appContext must be set before the first getInstance when ContextHolder.context is still null.
 */
package garravan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.combine.KPCombineBase;
import com.kp.base.sdk.constant.KPCombineEAgreementType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.response.KPCombinePrivacyResponse;
import com.kp.base.sdk.utils.KPAssetUtil;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.ArrayList;

import kpcombinechannel.ChannelFactory;
import kpcombineui.ContextHolder;

public class ChannelMgr {
    public static ChannelMgr instance;
    public KPCombineBase base = null;
    public static Application application;
    public static Context appContext;

    /**
     * Lazily creates the single manager without synchronization; the channel is chosen once, in
     * the constructor.
     */
    public static ChannelMgr getInstance() {
        if (instance == null)
            instance = new ChannelMgr();
        return instance;
    }

    /**
     * The context is taken in priority order: ContextHolder.context, then the application's
     * context, then appContext.
     */
    public ChannelMgr() {
        try {
            Context context = ContextHolder.context;
            if (context == null) {
                if (application != null) {
                    context = application.getApplicationContext();
                }
            }
            if (context == null) {
                if (appContext != null) {
                    context = appContext;
                }
            }

            // Any failure in loading, parsing or logging is caught, including a null config whose
            // getAppKey call throws.
            String configData = KPAssetUtil.loadAssetData(context, "channel.json");
            Gson gson = new Gson();
            KPCombineChannelConfig adapterConfig = gson.fromJson(configData, KPCombineChannelConfig.class);
            KPCombineAppData.getInstance().adapterConfig = adapterConfig;
            KPCombineLog.i("KPCombineLog", "config appKey = " + adapterConfig.getAppKey());
            KPCombineLog.i("KPCombineLog", "config privacyUrl = " + adapterConfig.privacyUrl);
            KPCombineLog.i("KPCombineLog", "config appId = " + adapterConfig.getAppId());
            KPCombineLog.i("KPCombineLog", "config privacyUrl = " + adapterConfig.privacyUrl);
            KPCombineLog.i("KPCombineLog", "config appKey = " + adapterConfig.getAppKey());
            KPCombineLog.i("KPCombineLog", "config channel = " + adapterConfig.channel);
            KPCombineLog.i("KPCombineLog", "config isDebug = " + adapterConfig.isDebug);

            base = ChannelFactory.create(adapterConfig.channel);
        } catch (Exception e) {
            // Every failure lands here and asks the factory for the channel named by the empty
            // string.
            base = ChannelFactory.create("");
        }
    }

    /**
     * 显示隐私政策
     */
    public void showPrivacy(Activity activity, KPCombinePrivacyCallback callback) {
        if (isBaseNull("privacy")) {
            return;
        }
        // Uses the same fallback order as the constructor: ContextHolder.context, then
        // application, then appContext.
        Context context = ContextHolder.context != null ? ContextHolder.context
                : application != null ? application.getApplicationContext() : appContext;
        // Device data is collected before the config reload, using the same context.
        KPCombineAppData.getInstance().deviceData(context);
        // Reloads channel.json from the constructor's context. This time isDebug is also
        // copied into app data. There is no catch here, so a parse or null failure propagates to
        // the caller.
        String configData = KPAssetUtil.loadAssetData(context, "channel.json");
        Gson gson = new Gson();
        KPCombineChannelConfig adapterConfig = gson.fromJson(configData, KPCombineChannelConfig.class);
        KPCombineAppData.getInstance().adapterConfig = adapterConfig;
        KPCombineAppData.getInstance().isDebug = adapterConfig.isDebug;
        KPCombineLog.i("KPCombineLog", "config appKey = " + adapterConfig.getAppKey());
        KPCombineLog.i("KPCombineLog", "config privacyUrl = " + adapterConfig.privacyUrl);
        KPCombineLog.i("KPCombineLog", "config appId = " + adapterConfig.getAppId());
        KPCombineLog.i("KPCombineLog", "config privacyUrl = " + adapterConfig.privacyUrl);
        KPCombineLog.i("KPCombineLog", "config appKey = " + adapterConfig.getAppKey());
        KPCombineLog.i("KPCombineLog", "config channel = " + adapterConfig.channel);
        KPCombineLog.i("KPCombineLog", "config isDebug = " + adapterConfig.isDebug);

        // Both entry names are appName followed by a fixed suffix; the URLs come from serviceUrl
        // and privacyUrl of the freshly parsed config.
        String appName = KPCombineAppData.getInstance().appName;
        ArrayList<KPCombineAgreementModel> list = new ArrayList<>();

        KPCombineAgreementModel serviceModel = new KPCombineAgreementModel();
        serviceModel.setName(appName + "用户协议");
        serviceModel.setUrl(adapterConfig.serviceUrl);
        serviceModel.setType(KPCombineEAgreementType.TERMS_OF_SERVICE);
        list.add(serviceModel);

        KPCombineAgreementModel policyModel = new KPCombineAgreementModel();
        policyModel.setName(appName + "隐私协议");
        policyModel.setUrl(adapterConfig.privacyUrl);
        policyModel.setType(KPCombineEAgreementType.PRIVACY_POLICY);
        list.add(policyModel);

        // The raw callback is also stored in CombineCallbackMgr, so onPrivacyResult can report to
        // it outside this call.
        CombineCallbackMgr.getInstance().privacyCallback = callback;

        // The channel's response is copied field by field (status, data, msg) into a new response
        // before it reaches the caller's callback.
        base.privacy(activity, list, new KPCombinePrivacyCallback() {
            @Override
            public void privacyCallback(KPCombinePrivacyResponse response) {
                KPCombinePrivacyResponse responseCallback = new KPCombinePrivacyResponse();
                responseCallback.setStatus(response.getStatus());
                responseCallback.setData(response.getData());
                responseCallback.setMsg(response.getMsg());
                callback.privacyCallback(responseCallback);
            }
        });
    }

    /**
     * The config passed in is forwarded unchanged; the copy loaded from channel.json is not used
     * here.
     */
    public final void initSdk(KPCombineChannelConfig adapterConfig, KPCombineInitCallback callback) {
        if (isBaseNull("baseInitSDK")) {
            return;
        }
        Activity activity = DialogController.getInstance().activity;
        base.initSDK(activity, adapterConfig, callback);
    }


    /**
     * Logs methodName when base is null so the failing entry point is visible, and returns true in
     * that case only.
     */
    public final boolean isBaseNull(String methodName) {
        if (base == null) {
            Log.e("KPCombineLog", "mBase is null, methodName = " + methodName);
        }
        return base == null;
    }

}
