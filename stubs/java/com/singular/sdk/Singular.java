// Stand-in for the Singular attribution SDK; not the real SDK.
package com.singular.sdk;

import android.util.Log;

import org.json.JSONObject;

/**
 * Every method here only logs its arguments; unlike the real Singular SDK, it keeps no user ID and
 * reports no event.
 */
public class Singular {
    private static final String TAG = "Singular";

    public static void setCustomUserId(String customId) {
        Log.i(TAG, "setCustomUserId " + customId);
    }

    public static void eventJSON(String name, JSONObject args) {
        Log.i(TAG, "eventJSON " + name + " " + args);
    }

    public static void unsetCustomUserId() {
        Log.i(TAG, "unsetCustomUserId");
    }
}
