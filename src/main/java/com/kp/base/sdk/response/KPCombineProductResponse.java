/*
 * Product query result: the inherited fields plus a list of product models.
 */
package com.kp.base.sdk.response;

import com.kp.base.sdk.model.KPCombineProductModel;

import java.util.List;

public class KPCombineProductResponse extends KPCombineResponse {
    public List<KPCombineProductModel> productList;
}
