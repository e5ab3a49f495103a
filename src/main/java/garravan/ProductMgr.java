/*
 * Starts a product-details request, first putting up the SDK loading spinner when
 * KPCombineAppData.isPayUseSDKLoading is set. Both the reply and a network error end in one
 * PayOrderMgr.onProductsResult call; on error that call gets false and null data. Neither listener
 * path hides the spinner.
 */
package garravan;

import com.kp.base.sdk.model.res.KPCombineProductResModel;
import com.kp.combine.sdk.KPCombineSDK;
import com.kp.combine.sdk.constant.KPCombineERequestType;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPLoading;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the server for product details; the result goes to PayOrderMgr.onProductsResult.
 */
public class ProductMgr {
    public static ProductMgr instance;
    /**
     * The loading setting as it stood when the latest query began.
     */
    public boolean showLoading;

    public static ProductMgr getInstance() {
        if (instance == null) {
            instance = new ProductMgr();
        }
        return instance;
    }

    public void queryProducts(List<String> productIds) {
        showLoading = KPCombineAppData.getInstance().isPayUseSDKLoading;
        if (showLoading) {
            KPLoading.getInstance().show();
        }
        Map<String, Object> params = new HashMap<>();
        // The list goes into the params unchanged, whether it is empty or not.
        params.put("productIds", productIds);
        KPCombineSDK.httpRequest(KPCombineERequestType.Products, KPCombineProductResModel.class, params, new KPCombineHttpListener() {
            @Override
            public void onFinish(Object arg) {
                KPCombineProductResModel resModel = (KPCombineProductResModel) arg;
                // A reply that arrives carries its own success flag, so a failure reported by the
                // server also reaches onProductsResult on this path.
                PayOrderMgr.getInstance().onProductsResult(resModel.success, resModel.data);
            }

            @Override
            public void onError(Exception e) {
                PayOrderMgr.getInstance().onProductsResult(false, null);
            }
        });
    }
}
