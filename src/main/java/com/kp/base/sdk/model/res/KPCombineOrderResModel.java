/*
 * Server reply holding the envelope fields plus one order model in data.
 */
package com.kp.base.sdk.model.res;

import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombineOrderModel;

public class KPCombineOrderResModel extends KPCombineBaseModel {
    public KPCombineOrderModel data;
}
