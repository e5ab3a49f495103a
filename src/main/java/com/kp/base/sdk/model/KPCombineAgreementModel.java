/*
 * Holds one agreement's display name, URL and type; the fields are public and can also be set
 * through setters.
 */
package com.kp.base.sdk.model;

import com.kp.base.sdk.constant.KPCombineEAgreementType;

public class KPCombineAgreementModel {
    public String name;
    public String url;
    public KPCombineEAgreementType type;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(KPCombineEAgreementType type) {
        this.type = type;
    }
}
