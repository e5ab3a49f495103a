package com.kp.base.sdk.callback;

import java.util.Map;

/**
 * Callers subclass this and override message; the base does nothing.
 */
public class KPCommonCallback {
    public void message(boolean isSuccess, Map<String, Object> params) {
    }
}
