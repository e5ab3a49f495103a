/*
 * Server reply holding the envelope fields plus a list of product models in data.
 */
package com.kp.base.sdk.model.res;

import com.kp.base.sdk.model.KPCombineBaseModel;
import com.kp.base.sdk.model.KPCombineProductModel;

import java.util.List;

public class KPCombineProductResModel extends KPCombineBaseModel {
    public List<KPCombineProductModel> data;
}
