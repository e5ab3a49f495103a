/*
 * Server reply holding the envelope fields plus the user model in data.
 */
package com.kp.base.sdk.model.res;

import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombineUserModel;

public class KPCombineUserResModel extends KPCombineBaseModel {
    public KPCombineUserModel data;
}
