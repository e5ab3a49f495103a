package com.kp.base.sdk.log;

import android.util.Log;

public class KPCombineLog {
    private static final String TAG = "KPCombineLog";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // Log.i rejects a null message on a device
        Log.i(tag, String.valueOf(msg));
    }
}
