// Stand-in for the MuMu hub SDK (a sign-in and billing service); not the real SDK.
package com.netease.yofun.external;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

/**
 * Listener for the hub's answers; registered with Api.register.
 */
public interface HubAction {
    void onSplash();

    void onInit(int errorCode, String errorMsg);

    void onLogin(int errorCode, String errorMsg, UserInfo userInfo);

    void onLogout();

    void onIsShowingSdkUi(boolean showSdk);

    void onPay(int errorCode, String errorMsg, PayInfo payInfo);

    void onQuit(boolean quit);
}
