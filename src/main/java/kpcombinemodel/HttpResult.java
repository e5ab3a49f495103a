package kpcombinemodel;

import com.kp.base.sdk.model.KPCombineBaseModel;

public class HttpResult extends KPCombineBaseModel {
    // the server's error code, e.g. "E1510"
    public String code;
}
