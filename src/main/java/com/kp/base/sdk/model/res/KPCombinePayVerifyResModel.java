/*
 * Server reply holding the envelope fields plus the verify details in data.
 */
package com.kp.base.sdk.model.res;

import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombinePayVerifyModel;

public class KPCombinePayVerifyResModel extends KPCombineBaseModel {
    public KPCombinePayVerifyModel data;
}
