package com.kp.combine.sdk.callback;

import kpcombinemodel.HttpResult;

/**
 * Callers subclass this and override result; the base does nothing.
 */
public class KPHttpResultCallback {
    public void result(HttpResult responseModel) {
    }
}
