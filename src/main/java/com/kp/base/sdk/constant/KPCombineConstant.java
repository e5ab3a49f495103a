/*
 * Holds the public channel name strings and a lookup from Android runtime permissions to short
 * Chinese group labels, suitable for telling a user which kind of access is being requested.
 */
package com.kp.base.sdk.constant;

import android.Manifest;

import java.util.HashMap;
import java.util.Map;

public class KPCombineConstant {
    /**
     * Public, static and final, so other code can read it but not reassign it.
     */
    public static final String CombineVersion = "0.0.1";

    public final static String KP_Channel_KunPan = "KunPan";
    public final static String KP_Channel_TapTap = "TapTap";
    public final static String KP_Channel_Google = "Google";
    public final static String KP_Channel_Apple = "Apple";

    public final static String KP_Channel_YYB = "YYB";
    public final static String KP_Channel_Vivo = "VIVO";
    public final static String KP_Channel_Oppo = "OPPO";
    public final static String KP_Channel_BiliBili = "BiliBili";
    public final static String KP_Channel_JiuYou = "JiuYou";
    public final static String KP_Channel_XiaoMi = "XiaoMi";
    public final static String KP_Channel_Mumu = "MuMu";
    public final static String KP_Channel_4399 = "4399";

    /**
     * Builds a new HashMap on every call, so a caller may change the result without affecting
     * other callers. Several permissions share one label, for example both SMS read and SMS send
     * map to the same text. A permission that is not listed makes get return null.
     */
    public static Map<String, String> PERMISSION_MAP() {
        Map<String, String> permissionMap = new HashMap<>();
        permissionMap.put(Manifest.permission.READ_PHONE_STATE, "设备");
        permissionMap.put(Manifest.permission.READ_SMS, "短信");
        permissionMap.put(Manifest.permission.SEND_SMS, "短信");
        permissionMap.put(Manifest.permission.RECEIVE_SMS, "短信");
        permissionMap.put(Manifest.permission.CAMERA, "相机");
        permissionMap.put(Manifest.permission.READ_CONTACTS, "联系人");
        permissionMap.put(Manifest.permission.WRITE_CONTACTS, "联系人");
        permissionMap.put(Manifest.permission.ACCESS_FINE_LOCATION, "位置");
        permissionMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, "位置");
        permissionMap.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        permissionMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        return permissionMap;
    }
}
