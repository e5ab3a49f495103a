package com.kp.base.sdk.model;

public class KPCombineOrderModel extends KPCombineBaseModel {
    public String orderId;
    // price in fen, as an integer string
    public String totalFee;
    public String notifyUrl;
}
