/*
 * One product entry in the server's product list; priceAmountMicros is a long, and the other price
 * fields are strings.
 */
package com.kp.base.sdk.model;

public class KPCombineProductModel {
    public String productId;
    public String title;
    public String name;
    public String priceCurrencyCode;
    public String formatterPrice;
    public String productDescription;
    public String skuDetailsToken;
    public String productType;
    public long priceAmountMicros;
    public int kpType;
}
