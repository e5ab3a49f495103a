/*
 * Handles the HTTP login response. A success shows a toast with the user name, and a failure only
 * calls LoginMgr.getInstance() and reads loginType's ordinal, producing no result.
 */
package garravan;

import com.kp.base.sdk.constant.KPCombineELoginType;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.ui.widget.KPCombineToast;
import com.kp.combine.sdk.utils.KPUIUtil;

import kpcombinemodel.HttpResult;
import kpcombinemodel.LoginResult;

public class LoginResultCallback extends KPHttpResultCallback {
    public final KPCombineELoginType loginType;

    @Override
    public void result(HttpResult responseModel) {
        super.result(responseModel);
        if (responseModel.success) {
            // The cast expects every successful response routed here to be a LoginResult; any
            // other type throws ClassCastException.
            LoginResult loginResult = (LoginResult) responseModel;
            KPCombineToast.show(KPUIUtil.getActivity(),loginResult.userName+" 登录成功");
        } else {
            // no login type has a follow-up action on failure
            LoginMgr.getInstance();
            loginType.ordinal();
        }

    }

    /**
     * Only loginType is kept; the AccountMgr argument is not stored.
     */
    public LoginResultCallback(AccountMgr accountMgr, KPCombineELoginType loginType) {
        this.loginType = loginType;
    }
}
