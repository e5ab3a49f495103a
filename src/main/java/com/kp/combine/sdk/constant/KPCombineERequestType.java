/*
 * Server endpoints for SDK requests. Each path starts with a slash and is appended as-is, so
 * PayQuery yields URL_SDK plus /pay/query.
 */
package com.kp.combine.sdk.constant;

/**
 * SDK server requests; the path is appended to KPCombineConstantIn.URL_SDK.
 */
public enum KPCombineERequestType {
    Login("/user/login"),
    GetOrder("/pay/order"),
    PayVerify("/pay/verify"),
    PayFail("/pay/fail"),
    AntiTimeLimit("/anti/time_limit"),
    PayQuery("/pay/query"),
    Products("/pay/products");

    private String path;

    KPCombineERequestType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
