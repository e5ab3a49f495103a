/*
 * Pay result for the game: status and msg plus the order identifiers and isProduction.
 */
package com.kp.base.sdk.response;

public class KPCombinePayResponse extends KPCombineResponse {
    public String orderExtra;
    public String gameOrderId;
    public String productId;
    public int isProduction;
}
