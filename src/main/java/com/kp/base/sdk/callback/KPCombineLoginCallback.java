/*
 * Login callback; KPCombine.login wraps it in LoginCallbackWrapper for the channel.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombineUserResponse;

public interface KPCombineLoginCallback {
    void login(KPCombineUserResponse response);
}
