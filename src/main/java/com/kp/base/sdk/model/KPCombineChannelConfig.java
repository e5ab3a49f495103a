/*
 * Channel settings as public fields; KPCombineSDK.httpRequest sends appId with each request when
 * this config is present.
 */
package com.kp.base.sdk.model;

/**
 * The channel.json asset, read with Gson.
 */
public class KPCombineChannelConfig {
    public String channel;
    public String appId;
    public String appKey;
    public String privacyUrl;
    public String serviceUrl;
    public boolean isDebug;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
