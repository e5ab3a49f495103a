/*
 * Kinds of agreement a KPCombineAgreementModel can point to.
 */
package com.kp.base.sdk.constant;

public enum KPCombineEAgreementType {
    TERMS_OF_SERVICE,
    PRIVACY_POLICY
}
