/*
 * Init callback, stored by KPCombine.init and passed to ChannelMgr.initSdk.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineResponse;

public interface KPCombineInitCallback {
    void init(KPCombineResponse response);
}
