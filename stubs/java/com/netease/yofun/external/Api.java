// Stand-in for the MuMu hub SDK (a sign-in and billing service); not the real SDK.
package com.netease.yofun.external;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The hub: every call answers at once, on the calling thread, to each registered HubAction.
 * Tests steer the answers with setPrivacyAccepted, setUser and setPaid, and restore the defaults
 * with reset.
 */
public class Api {
    private static final String TAG = "MumuHub";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static Api instance;

    private final List<HubAction> actions = new ArrayList<>();
    private boolean privacyAccepted;
    private boolean paid;
    private UserInfo user;

    public static Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    private Api() {
        restoreDefaults();
    }

    public void register(HubAction action) {
        synchronized (actions) {
            if (action != null && !actions.contains(action)) {
                actions.add(action);
            }
        }
    }

    public void unregister(HubAction action) {
        synchronized (actions) {
            actions.remove(action);
        }
    }

    /** Accepted privacy (the default) answers onSplash(); refused answers onQuit(true). */
    public void splashCreate(Activity activity) {
        boolean accepted = privacyAccepted;
        for (HubAction action : snapshot()) {
            if (accepted) {
                action.onSplash();
            } else {
                action.onQuit(true);
            }
        }
    }

    /** The signed-in user answers onLogin(0, "", user); no user (setUser(null)) is a cancel, 9002. */
    public void login(Activity activity) {
        UserInfo current = user;
        for (HubAction action : snapshot()) {
            if (current != null) {
                action.onLogin(0, "", current);
            } else {
                action.onLogin(9002, "cancel", null);
            }
        }
    }

    public void logout(Activity activity) {
        for (HubAction action : snapshot()) {
            action.onLogout();
        }
    }

    public void quit(Activity activity) {
        for (HubAction action : snapshot()) {
            action.onQuit(true);
        }
    }

    /** Unpaid (the default) answers 9002 "未支付"; after setPaid(true) it answers 0. */
    public void pay(Activity activity, PayInfo payInfo) {
        Log.i(TAG, "pay " + payInfo);
        boolean isPaid = paid;
        for (HubAction action : snapshot()) {
            if (isPaid) {
                action.onPay(0, "", payInfo);
            } else {
                action.onPay(9002, "未支付", payInfo);
            }
        }
    }

    public void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public void applicationAttach(Application application) {
        Log.i(TAG, "applicationAttach " + application);
    }

    public void applicationCreate(Application application) {
        Log.i(TAG, "applicationCreate " + application);
    }

    public void uploadGameEventInfo(Activity activity, GameEventInfo gameEventInfo) {
        Log.i(TAG, "uploadGameEventInfo " + gameEventInfo);
    }

    // ---- test hooks ----

    public void setPrivacyAccepted(boolean accepted) {
        privacyAccepted = accepted;
    }

    /** null makes the next login a cancel (9002). */
    public void setUser(UserInfo userInfo) {
        user = userInfo;
    }

    public void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Privacy accepted, unpaid, a new guest user, no listeners. */
    public void reset() {
        synchronized (actions) {
            actions.clear();
        }
        restoreDefaults();
    }

    private void restoreDefaults() {
        privacyAccepted = true;
        paid = false;
        user = new UserInfo("guest_" + (100000 + RANDOM.nextInt(900000)),
                UUID.randomUUID().toString().replace("-", ""), "游客", "");
    }

    // Listeners may unregister themselves while being called, so calls go over a copy.
    private List<HubAction> snapshot() {
        synchronized (actions) {
            return new ArrayList<>(actions);
        }
    }
}
