/*
 * Static slots for the MuMu channel's callbacks, one per kind, so they live apart from any adapter
 * instance. Storing a new callback drops the previous one, so only the latest caller hears back.
 * Logout and exit share the plain base callback type.
 */
package kunpanmumua;

import com.kp.base.sdk.callback.KPCombineAntiCallback;
import com.kp.base.sdk.callback.KPCombineBaseCallback;
import com.kp.base.sdk.callback.KPCombineInitCallback;
import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.callback.KPCombinePayCallback;
import com.kp.base.sdk.callback.KPCombinePrivacyCallback;

/**
 * The MuMu channel's current callbacks; each new one replaces the last.
 */
public class MumuCallbackHolder {
    public static KPCombineInitCallback initCallback;
    public static KPCombineAntiCallback antiCallback;
    public static KPCombinePrivacyCallback privacyCallback;
    public static KPCombineLoginCallback loginCallback;
    public static KPCombineBaseCallback logoutCallback;
    public static KPCombineBaseCallback exitCallback;
    public static KPCombinePayCallback payCallback;
}
