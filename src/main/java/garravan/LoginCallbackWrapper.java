/*
 * Wraps a host login callback. A status-1 response first stores its userModel into
 * KPCombineAppData, then every response is forwarded when a callback was given.
 */
package garravan;

import com.kp.base.sdk.callback.KPCombineLoginCallback;
import com.kp.base.sdk.response.KPCombineUserResponse;
import com.kp.combine.sdk.model.KPCombineAppData;

public class LoginCallbackWrapper implements KPCombineLoginCallback {
    public final KPCombineLoginCallback callback;

    /**
     * The manager argument is not stored; only the callback is kept.
     */
    public LoginCallbackWrapper(ChannelMgr manager, KPCombineLoginCallback callback) {
        this.callback = callback;
    }

    public void login(KPCombineUserResponse response) {
        if (response.getStatus() == 1) {
            KPCombineAppData.getInstance().userModel = response.userModel;
        }

        if (this.callback != null) {
            this.callback.login(response);
        }

    }
}
