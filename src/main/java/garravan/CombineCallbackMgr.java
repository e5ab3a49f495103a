/*
 * Holds the host app's registered callbacks, and turns results from other classes into response
 * objects for them. Callers assign a field, and a later on* or notify method builds the response,
 * mostly with status 1 for success and 0 for failure. onExitResult, onOrderResult and onPayResult
 * null their callback after delivering, so each fires at most once per assignment. The privacy,
 * login and logout callbacks stay set. logout also tears down session and saved-account state.
 */
package garravan;

import android.content.Context;
import android.content.SharedPreferences;

import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.response.KPCombinePayResponse;
import com.kp.base.sdk.response.KPCombinePrivacyResponse;
import com.kp.base.sdk.response.KPCombineResponse;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.combine.sdk.callback.KPCombineProductsCallback;
import com.kp.combine.sdk.mgr.KPCombineEventMgr;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.utils.KPUIUtil;

public class CombineCallbackMgr {
    public static CombineCallbackMgr instance;

    public boolean initialized;

    public KPCombineBaseCallback payResultCallback;
    public KPCombineBaseCallback closeCallback;
    public KPCombineInitCallback initCallback;
    public KPCombinePrivacyCallback privacyCallback;
    public KPCombineLoginCallback loginCallback;
    public KPCombineLoginCallback switchLoginCallback;
    public KPCombineBaseCallback logoutCallback;
    public KPCombineBaseCallback exitCallback;
    public KPCombinePayCallback payCallback;
    public KPCombineBaseCallback exitResultCallback;
    public KPCombineProductsCallback productsCallback;
    public KPCombineAntiCallback antiCallback;
    public KPCombineBaseCallback baseCallback;

    public CombineCallbackMgr() {
    }

    /**
     * Lazily created without synchronization; every class in this package reaches the callbacks
     * through this one instance.
     */
    public static CombineCallbackMgr getInstance() {
        if (instance == null)
            instance = new CombineCallbackMgr();
        return instance;
    }

    /**
     * Status is 1 when accepted and 0 otherwise; privacyCallback is kept, so it may be called
     * again.
     */
    public void onPrivacyResult(boolean accepted) {
        if (privacyCallback != null) {
            KPCombinePrivacyResponse response = new KPCombinePrivacyResponse();
            response.setStatus(accepted ? 1 : 0);
            privacyCallback.privacyCallback(response);
        }
    }

    /**
     * One-shot: status 1 or 0 is delivered, then the callback is cleared so a repeated result is
     * dropped.
     */
    public void onExitResult(boolean status) {
        if (exitResultCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(status ? 1 : 0);
            exitResultCallback.result(response);
            exitResultCallback = null;
        }
    }

    /**
     * Reports a cancelled login as status 3 with a null userModel. The login UI data is reset
     * before the callback runs, so the host sees the cleared state.
     */
    public void notifyLoginCancel(){
        if (loginCallback != null) {
            KPCombineUserResponse response = new KPCombineUserResponse();
            response.userModel = null;
            response.setStatus(3);
            KPCombineAppData.getInstance().resetLoginUIData();
            loginCallback.login(response);
        }
    }


    public void onOrderResult(boolean status) {
        if (payResultCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(status ? 1 : 0);
            payResultCallback.result(response);
            payResultCallback = null;
        }
    }


    /**
     * pattern becomes the response's isProduction value and resultCode its status; payCallback is
     * cleared afterwards, so a second result for the same purchase is discarded.
     */
    public void onPayResult(String marketProductId, String orderId, String extra, int pattern, String msg, int resultCode) {
        if (payCallback != null) {
            KPCombinePayResponse response = new KPCombinePayResponse();
            response.orderExtra = extra;
            response.gameOrderId = orderId;
            response.productId = marketProductId;
            response.isProduction = pattern;
            response.setMsg(msg);
            response.setStatus(resultCode);
            payCallback.result(response);
            payCallback = null;
        }
    }

    /**
     * Order matters: the helper logout and resetData run first, so customLogin is read after
     * resetData and holds whatever value resetData leaves.
     */
    public void logout() {
        Context context = KPUIUtil.getActivity();
        LogoutHelper.logout(context, true);
        KPCombineAppData.getInstance().resetData();
        KPCombineLog.i(KPCombineAppData.getInstance().customLogin + "");
        if (KPCombineAppData.getInstance().customLogin) {
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences("SharedPreferences_User_Model", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Overwrites the saved user model with an empty string; apply writes it to disk
                // asynchronously.
                editor.putString("SharedPreferences_User_Model", "");
                editor.apply();
            }
            KPCombineAppData.getInstance().userHistoryList.clear();
            AccountMgr.getInstance().reset();
        }
        // The logout callback always gets status 1 and is not cleared, so it fires on every
        // logout.
        if (logoutCallback != null) {
            KPCombineResponse response = new KPCombineResponse();
            response.setStatus(1);
            logoutCallback.result(response);
        }
        KPCombineEventMgr.getInstance().logout();
    }

}
