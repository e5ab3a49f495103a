/*
 * Connects the combine framework's KPCombineBase calls to the external Api. Each call stores its
 * callback in static fields of MumuCallbackHolder and drives the Api, and the HubAction listener
 * later answers through those stored callbacks. Login sends the Api's user info to the platform
 * Login request and reports the platform's user model. Payment first asks the platform for an
 * order, then calls the Api's pay, and after an Api success asks the platform to verify the order;
 * PayVerifyListener and RetryDelayCallback retry that verification on network errors. The privacy
 * step shows a splash layout and uses a separate HubAction that lives only until the splash ends,
 * and initSDK must run before login or pay because it registers the listener that receives their
 * results.
 */
package com.kp.combine.mumu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.combine.KPCombineBase;
import com.kp.base.sdk.constant.KPCombineELoginType;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombineOrderModel;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombinePayVerifyModel;
import com.kp.base.sdk.model.KPCombineRoleModel;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.model.res.KPCombineOrderResModel;
import com.kp.base.sdk.model.res.KPCombinePayVerifyResModel;
import com.kp.base.sdk.model.res.KPCombineUserResModel;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.base.sdk.response.KPCombinePayResponse;
import com.kp.base.sdk.response.KPCombinePrivacyResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.base.sdk.utils.KPStrUtil;
import com.kp.combine.sdk.KPCombineSDK;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.constant.KPCombineEPayType;
import com.kp.combine.sdk.constant.KPCombineERequestType;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPCombineToast;
import com.kp.combine.sdk.ui.widget.KPLoading;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.GameEventInfo;
import com.netease.yofun.external.GameEventType;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kunpanmumua.MumuCallbackHolder;

//MuMu SDK
public class MumuAdapter implements KPCombineBase {
    //活动上下文
    private Activity mActivity;
    //游戏渠道配置
    private KPCombineChannelConfig mConfig;
    /**
     * Main listener, registered in initSDK and unregistered in onDestroy. It receives login,
     * logout, pay and quit results.
     */
    private HubAction mAction;
    /**
     * Listener used only during the privacy splash. It is created in mumuPrivacy and removes
     * itself from its own callbacks.
     */
    private HubAction splashAction;
    /**
     * User model from the last successful platform login.
     */
    private KPCombineUserModel mUserModel;
    /**
     * Order from the last successful GetOrder request. onPay reads its orderId, so each Api pay
     * result is tied to the most recent order.
     */
    private KPCombineOrderModel mOrderModel;
    private boolean isAntiOK = false;

    @Override
    public void init(Activity activity) {
    }

    //第三方初始化
    @Override
    public void initSDK(Activity activity, KPCombineChannelConfig channelConfig, KPCombineInitCallback initCallback) {
        // The activity and config are kept so that reInit can call initSDK again with the same
        // arguments.
        mActivity = activity;
        mConfig = channelConfig;
        // The holder is static, so each initSDK call replaces the callback stored by the one
        // before.
        MumuCallbackHolder.initCallback = initCallback;
        mAction = new HubAction() {
            @Override
            public void onSplash() {
            }

            @Override
            public void onInit(int errorCode, String errorMsg) {
            }

            @Override
            public void onLogin(int errorCode, String errorMsg, UserInfo userInfo) {
                KPCombineLog.i("onLogin", errorCode == 0 ? userInfo.toString() : "fail:" + errorCode);
                // Success needs both a zero code and a user. The uid and token go to the platform
                // as openId and accessToken inside the accessInfo map built by kpLogin.
                if (errorCode == 0 && userInfo != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("openId", userInfo.getUid());
                    map.put("accessToken", userInfo.getToken());
                    map.put("nickName", userInfo.getNickName());
                    map.put("avatar", userInfo.getAvatarUrl());
                    kpLogin(map);
                } else {
                    // Code 9002 takes the cancel path, which reports status 3 without a dialog.
                    // Every other failure shows the retry dialog in handleLoginFail.
                    if (errorCode == 9002) {
                        KPCombineLog.i("onLogin", "fail: " + errorCode);
                        handleLoginCancel();
                    } else {
                        handleLoginFail(errorMsg);
                    }
                }
            }

            @Override
            public void onLogout() {
                // Answers the callback stored by logoutCallback(), if one is stored.
                handleLogout();
                KPCombineLog.i("登出了ddd");
            }

            @Override
            public void onIsShowingSdkUi(boolean showSdk) {
                KPCombineLog.i("onIsShowingSdkUi", showSdk ? "sdk UI 正在展示" : "sdk UI 已经隐藏");
            }

            @Override
            public void onPay(int errorCode, String errorMsg, PayInfo payInfo) {
                KPCombineLog.i("onPay", errorCode == 0 ? payInfo.toString() : "fail:" + errorCode);
                // A zero code does not report success directly; it starts platform verification of
                // the current order, and the game hears of success only after that request
                // succeeds.
                if (errorCode == 0) {
                    kpPaySuccess(mOrderModel.orderId);
                } else if (errorCode == 9002) {
                    //取消支付
                    payFail(mOrderModel.orderId, 10003, errorMsg);
                } else {//未知错误
                    // Both failure branches go through payFail, which notifies the game and also
                    // reports the failure to the platform under the order's id.
                    payFail(mOrderModel.orderId, 10012, errorMsg);
                }
            }

            @Override
            public void onQuit(boolean quit) {
                KPCombineLog.i("onQuit = " + quit);
                // Only a confirmed quit is forwarded; false leaves the exit callback unanswered.
                if (quit) {
                    handleExitApp();
                }
            }
        };
        // Registration has to come before any login or pay call, because their results reach this
        // adapter only through this listener.
        Api.getInstance().register(mAction);
        if (channelConfig.isDebug) {
            Api.getInstance().setDebugMode(true);
        }

        // Success is reported right after registering, without waiting for the Api's onInit, which
        // this listener leaves empty.
        handleInitCallback();
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        // MultiDex is installed first so that classes in secondary dex files can be loaded by the
        // Api call that follows.
        MultiDex.install(context);
        Api.getInstance().applicationAttach(application);
    }

    @Override
    public Context attachBaseContext(Context baseContext) {
        // The context is returned unchanged; this adapter does not wrap it.
        return baseContext;
    }

    @Override
    public void applicationOnCreate(Application application) {
        Api.getInstance().applicationCreate(application);
    }

    @Override
    public void onCreate(Activity activity) {
    }

    //反沉迷
    @Override
    public void anti(KPCombineAntiCallback antiCallback) {
        // Only stores the callback. handleAntiLimit answers it with status 21 after a successful
        // login.
        MumuCallbackHolder.antiCallback = antiCallback;
    }

    @Override
    public void privacy(Activity activity, ArrayList<KPCombineAgreementModel> agreementModels, KPCombinePrivacyCallback privacyCallback) {
        mActivity = activity;
        KPCombineLog.i("隐私条款");
        // The privacy result is reported later from the splash listener set up in mumuPrivacy, not
        // from this method.
        MumuCallbackHolder.privacyCallback = privacyCallback;
        mumuPrivacy(activity);
    }

    @Override
    public boolean enableLogout() {
        return true;
    }

    //是否使用自己的退出游戏弹窗
    @Override
    public boolean isShowExitDialog(Activity activity) {
        // Paired with showExitDialog, which hands the quit prompt to the Api and reports only a
        // confirmed quit.
        return true;
    }

    //角色信息上报
    @Override
    public void roleInfo(Activity activity, KPCombineRoleModel roleModel, KPCombineBaseCallback baseCallback) {
        // Any parse or Api error is caught and only printed, and baseCallback is not called on any
        // path.
        try {
            String roleId = roleModel.getRoleId();
            String roleName = roleModel.getRoleName();
            String roleLevelStr = roleModel.getRoleLevel();
            String serverId = roleModel.getServerId();
            String serverName = roleModel.getServerName();
            String roleVipLevelStr = roleModel.getVipLevel();

            // Role and VIP levels arrive as strings and must be decimal integers. For example,
            // "12" becomes 12L, while "" or "Lv12" throws NumberFormatException and skips the
            // upload.
            long roleLevel = Long.parseLong(roleLevelStr);
            long roleVipLevel = Long.parseLong(roleVipLevelStr);

            // Every report uses the LOGIN_SUCCESS event type, whatever point in the game the call
            // is made from.
            GameEventInfo gameEventInfo = new GameEventInfo.GameEventInfoBuilder().
                    eventType(GameEventType.LOGIN_SUCCESS).
                    roleId(roleId).
                    roleName(roleName).
                    roleLevel(roleLevel).
                    serverId(serverId).
                    serverName(serverName).
                    roleType("Default").
                    partyName("Default").
                    powerNum(1L).
                    gameVipLevel(roleVipLevel).
                    gameMoney(1L).
                    build();
            Api.getInstance().uploadGameEventInfo(activity, gameEventInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void test() {
    }

    @Override
    public void login(Activity activity, boolean isExchange, KPCombineLoginCallback loginCallback) {
        // The activity and callback are stored so that reLogin can repeat this call from the
        // failure dialog. The result arrives through mAction.onLogin.
        mActivity = activity;
        MumuCallbackHolder.loginCallback = loginCallback;
        Api.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity) {
        // The result arrives asynchronously through mAction.onLogout, which answers the callback
        // stored by logoutCallback().
        Api.getInstance().logout(activity);
    }

    @Override
    public void logoutCallback(KPCombineBaseCallback baseCallback) {
        // Stored until mAction.onLogout reaches handleLogout.
        MumuCallbackHolder.logoutCallback = baseCallback;
    }

    @Override
    public void showExitDialog(Activity activity, KPCombineBaseCallback baseCallback) {
        // The callback is stored before quit is called, because the answer comes back through
        // mAction.onQuit.
        MumuCallbackHolder.exitCallback = baseCallback;
        Api.getInstance().quit(activity);
    }

    @Override
    public void pay(Activity activity, KPCombinePayModel payModel, boolean shouldUpApp, KPCombinePayCallback payCallback) {
        mActivity = activity;
        MumuCallbackHolder.payCallback = payCallback;
        // Payment starts with a platform order. The Api's pay is called only from kpOrder's
        // success callback, once mOrderModel is set.
        kpOrder(payModel);
    }

    @Override
    public void onDestroy(Activity activity) {
        // splashAction is not unregistered here; onSplash and onQuit remove it.
        if (mAction != null) {
            Api.getInstance().unregister(mAction);
        }
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Package-private so that PayVerifyListener can report verification failures. Nothing happens
     * when no pay callback is stored.
     */
    final void finalPayFail(int code, String errorMsg) {
        if (MumuCallbackHolder.payCallback != null) {
            KPCombinePayResponse payResponse = new KPCombinePayResponse();
            payResponse.setStatus(code);
            payResponse.setMsg(errorMsg);
            MumuCallbackHolder.payCallback.result(payResponse);
        }
    }

    /**
     * Reports status 1 to the stored exit callback after the Api confirms a quit.
     */
    private void handleExitApp() {
        if (MumuCallbackHolder.exitCallback != null) {
            KPCombineResponse baseResponse = new KPCombineResponse();
            baseResponse.setStatus(1);
            baseResponse.setMsg("退出游戏");
            MumuCallbackHolder.exitCallback.result(baseResponse);
        }
    }

    /**
     * Reports status 3 with no user. It resets the login UI data before the game is called back.
     */
    private void handleLoginCancel() {
        if (MumuCallbackHolder.loginCallback != null) {
            KPCombineUserResponse response = new KPCombineUserResponse();
            response.userModel = null;
            response.setStatus(3);
            KPCombineAppData.getInstance().resetLoginUIData();
            MumuCallbackHolder.loginCallback.login(response);
        }
    }

    /**
     * Runs initSDK again with the stored activity, config and init callback; the init-failure
     * dialog's OK button calls it.
     */
    private void reInit() {
        initSDK(mActivity, mConfig, MumuCallbackHolder.initCallback);
    }

    /**
     * Asks the platform to verify an order. count is the number of earlier attempts: kpPaySuccess
     * starts it at 0 and RetryDelayCallback raises it by one.
     */
    final void requestPayVerify(String orderId, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("payType", KPCombineEPayType.MuMu.getIndex());
        // PayVerifyListener hides this loading view on a response or after the last retry. It
        // stays visible between retries, and each retry shows it again.
        KPLoading.getInstance().show();
        KPCombineSDK.httpRequest(KPCombineERequestType.PayVerify, KPCombinePayVerifyResModel.class, map, new PayVerifyListener(this, count, orderId));
    }

    /**
     * Repeats login with the stored activity and login callback; the login-failure dialog's OK
     * button calls it.
     */
    private void reLogin() {
        login(mActivity, false, MumuCallbackHolder.loginCallback);
    }

    /**
     * Copies the verified order fields into the game's response. The status comes from the verify
     * model, not from a fixed success value.
     */
    final void handlePaySuccess(KPCombinePayVerifyModel verifyModel) {
        if (MumuCallbackHolder.payCallback != null) {
            KPCombinePayResponse payResponse = new KPCombinePayResponse();
            payResponse.setStatus(verifyModel.status);
            payResponse.setMsg(verifyModel.msg);
            payResponse.orderExtra = verifyModel.orderExtra;
            payResponse.gameOrderId = verifyModel.gameOrderId;
            payResponse.productId = verifyModel.productId;
            payResponse.isProduction = verifyModel.isProduction;
            MumuCallbackHolder.payCallback.result(payResponse);
        }
    }

    /**
     * One-way report to the platform with no listener, so its outcome is ignored. The code, reason
     * and orderId are nested under a "data" key.
     */
    private void sendRequestPayFail(String orderId, int errorCode, String errorMsg) {
        Map<String, Object> errMap = new HashMap<>();
        errMap.put("code", errorCode);
        errMap.put("reason", errorMsg);
        errMap.put("orderId", orderId);
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("data", errMap);
        KPCombineSDK.httpRequest(KPCombineERequestType.PayFail, KPCombineBaseModel.class, reqMap, null);
    }

    /**
     * Used once a platform order exists: it tells the game and also reports to the platform.
     * orderFail only tells the game, because no order was created.
     */
    private void payFail(String orderId, int code, String errorMsg) {
        finalPayFail(code, errorMsg);
        sendRequestPayFail(orderId, code, errorMsg);
    }

    private void orderFail(int code, String errorMsg) {
        finalPayFail(code, errorMsg);
    }

    /**
     * Reports status 1 whenever an init callback is stored.
     */
    private void handleInitCallback() {
        if (MumuCallbackHolder.initCallback != null) {
            KPCombineResponse baseResponse = new KPCombineResponse();
            baseResponse.setStatus(1);
            baseResponse.setMsg("初始化成功了");
            MumuCallbackHolder.initCallback.init(baseResponse);
        }
    }

    /**
     * Shows a dialog whose OK button runs initSDK again through reInit.
     */
    private void handleInitFail() {
        KPCombineSDK.showDialog("提示", "MuMu SDK初始化失败，请稍后重试", "确定", new KPDialogListener() {
            @Override
            public void ok() {
                super.ok();
                reInit();
            }
        });
    }

    /**
     * Reports status 1 to the stored logout callback.
     */
    private void handleLogout() {
        if (MumuCallbackHolder.logoutCallback != null) {
            KPCombineResponse baseResponse = new KPCombineResponse();
            baseResponse.setStatus(1);
            baseResponse.setMsg("登出了");
            MumuCallbackHolder.logoutCallback.result(baseResponse);
        }
    }

    /**
     * code is passed through as the status: 1 from the splash listener's onSplash and 2 from its
     * onQuit.
     */
    private void handlePrivacyCallback(int code) {
        if (MumuCallbackHolder.privacyCallback != null) {
            KPCombinePrivacyResponse response = new KPCombinePrivacyResponse();
            response.setStatus(code);
            MumuCallbackHolder.privacyCallback.privacyCallback(response);
        }
    }

    private void handleRoleCallback(int roleTa) {
    }

    /**
     * Reports status 1 with the platform's message, then calls the anti callback with status 21.
     * That is the only place the anti callback is answered, so it is answered only after a
     * successful login.
     */
    private void handleLoginSuccess(KPCombineUserModel userModel) {
        if (MumuCallbackHolder.loginCallback != null) {
            KPCombineUserResponse response = new KPCombineUserResponse();
            response.setStatus(1);
            response.setMsg(userModel.msg);
            response.userModel = userModel;
            MumuCallbackHolder.loginCallback.login(response);
        }
        handleAntiLimit(21);
    }

    /**
     * Every login failure except a cancel ends here. Each OK press starts a new login through
     * reLogin, and the result again arrives in mAction.onLogin.
     */
    private void handleLoginFail(String errorMsg) {
        KPCombineSDK.showDialog("提示", String.format("登录失败,请稍后重新登录, \nmsg:%s", errorMsg), "确定", new KPDialogListener() {
            @Override
            public void ok() {
                super.ok();
                reLogin();
            }
        });
    }

    /**
     * status is passed through unchanged, together with a fixed message.
     */
    private void handleAntiLimit(int status) {
        if (MumuCallbackHolder.antiCallback != null) {
            KPCombineAntiResponse response = new KPCombineAntiResponse();
            response.setStatus(status);
            response.setMsg("反沉迷");
            MumuCallbackHolder.antiCallback.antiCallback(response);
        }
    }

    /**
     * Verification starts with retry count 0.
     */
    private void kpPaySuccess(String orderId) {
        requestPayVerify(orderId, 0);
    }

    /**
     * Sends the Api's user info under accessInfo, together with the MuMu login type index, as a
     * platform Login request.
     */
    private void kpLogin(Map<String, Object> accessInfoMap) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", KPCombineELoginType.MuMu.getIndex());
        map.put("accessInfo", accessInfoMap);
        KPLoading.getInstance().show();
        KPCombineSDK.httpRequest(KPCombineERequestType.Login, KPCombineUserResModel.class, map, new KPCombineHttpListener() {
            @Override
            public void onFinish(Object arg) {
                KPLoading.getInstance().hide();
                // A failed or unexpected response still reaches onFinish, and the success flag
                // selects the branch.
                KPCombineUserResModel resModel = (KPCombineUserResModel) arg;
                if (resModel.success) {
                    // The envelope's status, message and error fields are copied onto the data
                    // model, so later readers of the stored user see them.
                    KPCombineUserModel userModel = resModel.data;
                    userModel.status = resModel.status;
                    userModel.success = resModel.success;
                    userModel.msg = resModel.msg;
                    userModel.errorCode = resModel.errorCode;
                    userModel.errorMessage = resModel.errorMessage;
                    // The user is stored app-wide and in mUserModel before the game's login
                    // callback runs.
                    KPCombineAppData.getInstance().setUserModel(userModel);
                    KPCombineToast.show(mActivity, "登录成功");
                    mUserModel = userModel;

                    //处理登录成功
                    handleLoginSuccess(mUserModel);
                } else {
                    // The platform answered but refused the login; this message differs from the
                    // one for a network error below.
                    handleLoginFail("平台返回失败");
                }
            }

            @Override
            public void onError(Exception e) {
                // The loading view is hidden on this path too, before the retry dialog is shown.
                KPLoading.getInstance().hide();
                //处理登录失败
                handleLoginFail("网络请求失败");
            }
        });
    }

    /**
     * Removes the splash listener once the splash has reported its result, so later Api events go
     * only to mAction.
     */
    private void unRegisterSplash() {
        if (splashAction != null) {
            Api.getInstance().unregister(splashAction);
        }
    }

    private void mumuPrivacy(final Activity activity) {
        // The splash layout comes from the Api's library resources and is looked up by name in the
        // app's package at run time.
        int privacyLayoutId = activity.getResources().getIdentifier("netease_yofun_splash_activity_layout", "layout", activity.getPackageName());
        activity.setContentView(privacyLayoutId);
        splashAction = new HubAction() {
            @Override
            public void onSplash() {
                // Reports status 1, then removes this listener.
                handlePrivacyCallback(1);
                unRegisterSplash();
            }

            @Override
            public void onInit(int errorCode, String errorMsg) {
            }

            @Override
            public void onLogin(int errorCode, String errorMsg, UserInfo userInfo) {
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onIsShowingSdkUi(boolean showSdk) {
            }

            @Override
            public void onPay(int errorCode, String errorMsg, PayInfo payInfo) {
            }

            @Override
            public void onQuit(boolean quit) {
                // A quit during the splash reports status 2 and removes splashAction.
                handlePrivacyCallback(2);
                unRegisterSplash();
            }
        };
        // The listener is registered before splashCreate, so the splash result reaches it.
        Api.getInstance().register(splashAction);
        Api.getInstance().splashCreate(activity);
    }

    //MuMu支付
    private void mumuPay(KPCombinePayModel payModel, KPCombineOrderModel orderModel) {
        try {
            // totalFee must be an integer string. For example, "600" sets the goods, order and
            // actual price to 600 for one unit, while "6.00" throws and goes to payFail with
            // 10012.
            int price = Integer.parseInt(orderModel.totalFee);
            PayInfo payInfo = new PayInfo();
            payInfo.setGameOrderId(orderModel.orderId);
            payInfo.setGoodsId(payModel.getProductId());
            payInfo.setGoodsName(payModel.getProductName());
            payInfo.setGoodsCount(1);
            payInfo.setGoodsPrice(price);
            payInfo.setOrderPrice(price);
            payInfo.setActualPrice(price);
            payInfo.setCurrency("CNY");//人民币
            payInfo.setNotifyUrl(orderModel.notifyUrl);
            payInfo.setReserved(orderModel.orderId);//自定义字段,可以把CP的信息放进订单信息一起带过去
            // The result comes back through mAction.onPay, which reads the mOrderModel set just
            // before this call.
            Api.getInstance().pay(mActivity, payInfo);
        } catch (Exception e) {
            // A failure at this point has already created a platform order, so payFail reports it
            // to the platform as well as to the game.
            e.printStackTrace();
            //调用第三方支付失败
            payFail(orderModel.orderId, 10012, "调用第三方支付失败");
        }
    }

    //KP下单
    private void kpOrder(KPCombinePayModel payModel) {
        Map<String, Object> paramMap = new HashMap<>();
        // gameOrderId and orderExtra each fall back to the other when empty. For example,
        // gameOrderId "" with orderExtra "A1" sends "A1" for both.
        String gameOrderId = payModel.getGameOrderId();
        if (KPStrUtil.isEmpty(gameOrderId)) {
            gameOrderId = payModel.getOrderExtra();
        }
        String orderExtra = payModel.getOrderExtra();
        if (KPStrUtil.isEmpty(orderExtra)) {
            orderExtra = payModel.getGameOrderId();
        }
        paramMap.put("serverId", payModel.getServerId());
        paramMap.put("roleId", payModel.getRoleId());
        paramMap.put("productId", payModel.getProductId());
        // Each order is for one unit; mumuPay also sets a goods count of 1.
        paramMap.put("quantity", 1);
        paramMap.put("gameOrderId", gameOrderId);
        paramMap.put("gameOrderExtra", orderExtra);
        paramMap.put("payType", KPCombineEPayType.MuMu.getIndex());

        // A notify URL is sent only when the game gives a non-empty one.
        if (!KPStrUtil.isEmpty(payModel.getNotifyURL())) {
            paramMap.put("notifyUrl", payModel.getNotifyURL());
        }
        // Both listener callbacks hide this loading view before doing anything else.
        KPLoading.getInstance().show();
        KPCombineSDK.httpRequest(KPCombineERequestType.GetOrder, KPCombineOrderResModel.class, paramMap, new KPCombineHttpListener() {
            @Override
            public void onFinish(Object arg) {
                KPLoading.getInstance().hide();
                KPCombineOrderResModel orderResModel = (KPCombineOrderResModel) arg;
                if (orderResModel.success) {//下单成功,接下来请求第三方支付
                    // The envelope's status and error fields are copied onto the data model before
                    // it is stored.
                    KPCombineOrderModel orderModel = orderResModel.data;
                    orderModel.success = orderResModel.success;
                    orderModel.status = orderResModel.status;
                    orderModel.errorCode = orderResModel.errorCode;
                    orderModel.errorMessage = orderResModel.errorMessage;
                    KPCombineLog.i("success = " + orderModel.success);
                    KPCombineLog.i("status = " + orderModel.status);
                    KPCombineLog.i("errorCode = " + orderModel.errorCode);
                    KPCombineLog.i("errorMessage = " + orderModel.errorMessage);
                    // Set before mumuPay, because the Api's onPay result reads this order's id.
                    mOrderModel = orderModel;
                    //MuMu支付
                    mumuPay(payModel, orderModel);
                } else {
                    //下单失败
                    orderFail(10004, "下单失败");
                }
            }

            @Override
            public void onError(Exception e) {
                // No order exists on this path, so only the game is told, with status 10005.
                KPLoading.getInstance().hide();
                //请求错误
                orderFail(10005, "请求错误");
            }
        });
    }
}
