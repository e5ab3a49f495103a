/*
 * Callback that KPCombine.anti stores and hands to the channel.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineAntiResponse;

public interface KPCombineAntiCallback {
    void antiCallback(KPCombineAntiResponse response);
}
