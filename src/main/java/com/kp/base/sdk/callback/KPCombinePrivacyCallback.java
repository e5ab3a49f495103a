/*
 * Privacy-agreement callback; KPCombineSplashActivity treats status 1 as accepted.
 */
package com.kp.base.sdk.callback;

import com.kp.base.sdk.response.KPCombinePrivacyResponse;

public interface KPCombinePrivacyCallback {
    void privacyCallback(KPCombinePrivacyResponse response);
}
