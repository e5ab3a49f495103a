/*
 * Runs after PayVerifyListener's retry delay and repeats pay verification for the same order, with
 * the retry count raised by one.
 */
package com.kp.combine.mumu;

import com.kp.base.sdk.callback.KPDelayCallback;

public class RetryDelayCallback implements KPDelayCallback {
    public RetryDelayCallback(PayVerifyListener listener) {
        this.listener = listener;
    }

    public final PayVerifyListener listener;

    @Override
    public void result() {
        //重试
        listener.adapter.requestPayVerify(listener.orderId, listener.retryCount + 1);
    }
}
