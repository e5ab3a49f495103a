/*
 * Result of KPCombineSDK.httpRequest, called on the main thread with either the parsed model or
 * the exception.
 */
package com.kp.combine.sdk.http.util;

public interface KPCombineHttpListener {
    void onFinish(Object arg);

    void onError(Exception e);
}
