/*
 * Subclasses can override onSplashEnd and getBackgroundColor, and the color is applied before the
 * privacy flow starts. By default onSplashEnd only finishes, so both outcomes close the activity
 * unless it is overridden.
 */
package com.kp.combine.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.kp.base.sdk.callback.KPCombinePrivacyCallback;
import com.kp.base.sdk.response.KPCombinePrivacyResponse;

import garravan.ChannelMgr;

/**
 * 闪屏页：先由渠道展示隐私协议，同意（status 1）后 onSplashEnd，否则结束。
 */
public class KPCombineSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getBackgroundColor());
        ChannelMgr.getInstance().showPrivacy(this, new KPCombinePrivacyCallback() {
            @Override
            public void privacyCallback(KPCombinePrivacyResponse response) {
                // Any other status, including the default 0, finishes without calling onSplashEnd.
                if (response.getStatus() == 1) {
                    onSplashEnd();
                } else {
                    finish();
                }
            }
        });
    }

    public void onSplashEnd() {
        finish();
    }

    public int getBackgroundColor() {
        // Opaque white in ARGB.
        return 0xFFFFFFFF;
    }
}
