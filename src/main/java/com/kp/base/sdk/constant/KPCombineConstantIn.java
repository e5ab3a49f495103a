/*
 * Holds internal request codes and mutable static settings for server endpoints, the test flag,
 * the region flag and the API level.
 */
package com.kp.base.sdk.constant;

public class KPCombineConstantIn {
    /**
     * Request code for launching an activity, kept apart from the Google sign-in code below.
     */
    public static final int REQUEST_CODE_ACTIVITY = 100001;
    // sdk 网络地址
    public static String URL_SDK = "https://api.sdk.example/api/v1";
    public static String URL_SDK_test = "https://api-test.sdk.example/api/v1";
    public static String URL_SDK_tmp = "https://api-tmp.sdk.example/api/v1";
    public static String URL_SDK_sta = "https://api-sta.sdk.example/api/v1";
    public static String URL_SDK_DEBUG = "https://api.sdk.example/api/v1";

    /**
     * These fields are not final, so any code can change them at runtime.
     */
    public static boolean TEST_ONLY = true;
    public static boolean REGION_CN = true;
    public static int API_LEVEL = 10;


    public static final int KP_REQUEST_CODE_GOOGLE_SIGN_IN = 200001;
}
