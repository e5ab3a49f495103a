/*
 * Process-wide runtime state, read and written through getInstance. setUserModel, resetLoginUIData
 * and resetData keep isLogin in step with userModel, while deviceData fills appName and
 * orientation from a Context. The reset methods leave userHistoryList, customLogin and
 * adapterConfig untouched, so those keep their values across resets.
 */
package com.kp.combine.sdk.model;

import android.content.Context;
import android.content.res.Configuration;

import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.constant.KPCombineELanguage;
import com.kp.base.sdk.model.KPCombineAgreementModel;
import com.kp.base.sdk.model.KPCombineChannelConfig;
import com.kp.base.sdk.model.KPCombineUserModel;

import java.util.ArrayList;

/**
 * SDK 运行时数据：渠道配置、登录用户、语言等。
 */
public class KPCombineAppData {
    public static KPCombineAppData instance;

    public KPCombineChannelConfig adapterConfig;
    public boolean isDebug;
    public String appName = "";
    public KPCombineUserModel userModel;
    public boolean isLogin;
    public boolean isRemainTime;
    public boolean customLogin;
    public ArrayList<KPCombineUserModel> userHistoryList = new ArrayList<>();
    public boolean isPayUseSDKLoading = true;
    /**
     * Landscape until deviceData reads the real orientation from the current configuration.
     */
    public int orientation = Configuration.ORIENTATION_LANDSCAPE;
    public KPCombineAgreementModel termsOfServiceAgreementModel;
    public KPCombineAgreementModel privacyAgreementModel;
    /**
     * TextResolver reads this field to pick the locale for SDK strings.
     */
    public KPCombineELanguage language = KPCombineELanguage.ZH_CN;

    public static KPCombineAppData getInstance() {
        if (instance == null) {
            instance = new KPCombineAppData();
        }
        return instance;
    }

    public void deviceData(Context context) {
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        orientation = context.getResources().getConfiguration().orientation;
    }

    public void setUserModel(KPCombineUserModel userModel) {
        this.userModel = userModel;
        // A null model counts as logged out, so setUserModel(null) also clears isLogin.
        this.isLogin = userModel != null;
    }

    /**
     * 国内地区使用 SDK 自己的防沉迷。
     */
    public boolean isUseAnti() {
        // Depends only on the build's region constant, not on the user or the channel.
        return KPCombineConstantIn.REGION_CN;
    }

    public void resetLoginUIData() {
        isLogin = false;
        userModel = null;
    }

    public void resetData() {
        resetLoginUIData();
        isRemainTime = false;
    }
}
