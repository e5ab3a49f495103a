/*
 * Sends SDK HTTP requests through KPCombineSDK.httpRequest and reports every outcome to one
 * KPHttpResultCallback as an HttpResult. antiTimeLimitRequest and queryMockRequest only choose the
 * request type and the class the reply is read into. request then folds both listener paths,
 * finish and error, into a single result call.
 */
package com.kp.combine.sdk.mgr;

import com.kp.combine.sdk.KPCombineSDK;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.constant.KPCombineERequestType;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;

import java.util.Map;

import kpcombinemodel.HttpResult;
import kpcombinemodel.PayQueryResult;

public class KPHttpMgr {
    public static KPHttpMgr instance;

    public static KPHttpMgr getInstance() {
        if (instance == null) {
            instance = new KPHttpMgr();
        }
        return instance;
    }

    public void antiTimeLimitRequest(Map<String, Object> params, KPHttpResultCallback callback) {
        request(KPCombineERequestType.AntiTimeLimit, HttpResult.class, params, callback);
    }

    public void queryMockRequest(Map<String, Object> params, KPHttpResultCallback callback) {
        request(KPCombineERequestType.PayQuery, PayQueryResult.class, params, callback);
    }

    /**
     * 网络错误也回调一个失败的 HttpResult。
     */
    private void request(KPCombineERequestType type, Class<? extends HttpResult> resClass, Map<String, Object> params, KPHttpResultCallback callback) {
        KPCombineSDK.httpRequest(type, resClass, params, new KPCombineHttpListener() {
            @Override
            public void onFinish(Object arg) {
                // The cast needs arg to be an HttpResult or a subclass of it; any other object
                // throws ClassCastException here.
                callback.result((HttpResult) arg);
            }

            @Override
            public void onError(Exception e) {
                // On this path code stays null and msg holds the exception text, so a network
                // failure reaches the caller as an ordinary result with success false.
                HttpResult result = new HttpResult();
                result.success = false;
                result.msg = e.getMessage();
                callback.result(result);
            }
        });
    }
}
