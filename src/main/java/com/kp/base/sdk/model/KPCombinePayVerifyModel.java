/*
 * Verify reply data: the envelope fields plus the order identifiers and an integer isProduction
 * flag.
 */
package com.kp.base.sdk.model;

public class KPCombinePayVerifyModel extends KPCombineBaseModel {
    public String orderExtra;
    public String gameOrderId;
    public String productId;
    public int isProduction;
}
