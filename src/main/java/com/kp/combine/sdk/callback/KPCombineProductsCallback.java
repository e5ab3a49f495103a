/*
 * Callback for KPCombine.products, receiving the product list response.
 */
package com.kp.combine.sdk.callback;

import com.kp.base.sdk.response.KPCombineProductResponse;

public interface KPCombineProductsCallback {
    void result(KPCombineProductResponse response);
}
