/*
 * Thin wrapper over Singular attribution calls: it sets and unsets the custom user id and sends
 * custom events with JSON params. The single instance is created on the first getInstance call and
 * kept in a public static field.
 */
package com.kp.combine.sdk.mgr;

import com.singular.sdk.Singular;

import org.json.JSONObject;

/**
 * 归因事件上报（Singular）。
 */
public class KPCombineEventMgr {
    public static KPCombineEventMgr instance;

    public static KPCombineEventMgr getInstance() {
        if (instance == null) {
            instance = new KPCombineEventMgr();
        }
        return instance;
    }

    public void setSingularUserId(String userId) {
        Singular.setCustomUserId(userId);
    }

    public void eventCustom(String key, JSONObject params) {
        Singular.eventJSON(key, params);
    }

    public void logout() {
        Singular.unsetCustomUserId();
    }
}
