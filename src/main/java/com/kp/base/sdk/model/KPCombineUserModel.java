package com.kp.base.sdk.model;

public class KPCombineUserModel extends KPCombineBaseModel {
    public String uid;
    public String token;
    // -1 when the age is unknown
    public int ageRange;
    // seconds of play time left today
    public int remainTime;
}
