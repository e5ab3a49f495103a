/*
 * Payment callback; KPCombine.pay stores it and passes it to the channel.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombinePayResponse;

public interface KPCombinePayCallback {
    void result(KPCombinePayResponse response);
}
