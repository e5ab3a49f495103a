package com.kp.base.sdk.response;

import org.json.JSONException;
import org.json.JSONObject;

public class KPCombineAntiResponse extends KPCombineResponse {
    /**
     * status and msg as a JSON object, e.g. {"status":21,"msg":"反沉迷"}; a null msg is left out.
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", getStatus());
            json.put("msg", getMsg());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
