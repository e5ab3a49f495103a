package com.kp.base.sdk.model;

/**
 * Generic form of the SDK response, used by KPAssetUtil.loadAssetDataToObj.
 */
public class KPCombineResponse<T> extends com.kp.base.sdk.response.KPCombineResponse {
}
