/*
 * Tracks one payment at a time through payModel, orderResult and the payInProgress flag, and sends
 * outcomes to CombineCallbackMgr. queryCallback handles the order-creation response. On success it
 * stores orderResult and feeds productId and orderId into payMessageCallback as a success. That
 * callback shows loading and sends queryMockRequest with a PayQueryCallback on success, or hides
 * loading and reports failure otherwise. Failures go through notifyPayResult. onProductsResult
 * delivers a product list to productsCallback once.
 */
package garravan;

import com.kp.base.sdk.callback.KPCommonCallback;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombinePayModel;
import com.kp.base.sdk.model.KPCombineProductModel;
import com.kp.base.sdk.response.KPCombineProductResponse;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;
import com.kp.combine.sdk.ui.widget.KPLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kpcombinemodel.HttpResult;
import kpcombinemodel.OrderResult;

public class PayOrderMgr {
    public static PayOrderMgr instance;
    public boolean payInProgress;
    public KPCombinePayModel payModel;
    public OrderResult orderResult;

    /**
     * params must be non-null, since it is logged with toString before either branch runs.
     */
    public KPCommonCallback payMessageCallback = new KPCommonCallback() {
        public void message(boolean isSuccess, Map<String, Object> params) {
            super.message(isSuccess, params);
            KPCombineLog.i("是否成功：" + isSuccess);
            KPCombineLog.i(params.toString());
            if (isSuccess) {
                String extra = (String) params.get("extra");
                String marketProductId = (String) params.get("marketProductId");
                if (KPCombineAppData.getInstance().isPayUseSDKLoading) {
                    KPLoading.getInstance().show();
                }
                // The whole params map is sent as the query request; when called from
                // queryCallback it holds marketProductId and orderId.
                KPHttpMgr.getInstance().queryMockRequest(params, new PayQueryCallback(PayOrderMgr.this, marketProductId));
            } else {
                KPLoading.getInstance().hide();
                // 12102 stays when "code" is absent or not an Integer: unboxing null throws
                // NullPointerException and a wrong type throws ClassCastException, and both are
                // caught.
                int code = 12102;
                try {
                    code = (int) params.get("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String marketProductId = (String) params.get("marketProductId");
                String gameOrderId = "";
                // The order id and extra are taken only when the stored product id matches
                // case-insensitively, e.g. "gem_10" and "GEM_10"; otherwise both stay empty.
                if (payModel != null && payModel.getProductId().equalsIgnoreCase(marketProductId)) {
                    gameOrderId = payModel.getGameOrderId();
                }
                String orderExtra = "";
                if (payModel != null && payModel.getProductId().equalsIgnoreCase(marketProductId)) {
                    orderExtra = payModel.getOrderExtra();
                }
                notifyPayResult(false, marketProductId, gameOrderId, orderExtra, "支付失败", code);
            }
        }
    };

    public KPHttpResultCallback queryCallback = new KPHttpResultCallback() {
        public void result(HttpResult responseModel) {
            super.result(responseModel);
            // Cleared before branching, so a new payment can start whatever the outcome.
            payInProgress = false;

            if (responseModel.success) {
                orderResult = (OrderResult) responseModel;
                // The success path dereferences payModel directly, so payModel must be set before
                // the order request is made.
                String productId = payModel.getProductId();
                String orderId = orderResult.orderId;
                HashMap<String, Object> params = new HashMap<>();
                params.put("marketProductId", productId);
                params.put("orderId", orderId);
                payMessageCallback.message(true, params);
            } else {
                String gameOrderId = "";
                KPCombineLog.i("获取订单失败");
                String productId = "";
                String extra = "";
                if (payModel != null) {
                    productId = payModel.getProductId();
                    gameOrderId = payModel.getGameOrderId();
                    extra = payModel.getOrderExtra();
                }
                // An order-creation failure reports code 10004, using payModel's fields when
                // present and empty strings otherwise.
                notifyPayResult(false, productId, gameOrderId, extra, "支付失败", 10004);
                KPLoading.getInstance().hide();
            }
        }
    };

    public PayOrderMgr() {
    }

    public static PayOrderMgr getInstance() {
        if (instance == null) {
            instance = new PayOrderMgr();

        }
        return instance;
    }

    /**
     * isSuccess is not passed on: the response status is resultCode, and isProduction is always 0
     * here.
     */
    public final void notifyPayResult(boolean isSuccess, String marketProductId, String orderId, String extra, String msg, int resultCode) {
        payInProgress = false;
        CombineCallbackMgr.getInstance().onPayResult(marketProductId, orderId, extra
                , 0, msg, resultCode);
    }

    /**
     * Loading is hidden only if ProductMgr showed it. A null list becomes empty, status is 1 when
     * at least one product exists and 0 otherwise, and the callback is cleared after one delivery.
     */
    public void onProductsResult(boolean status, List<KPCombineProductModel> productModelList) {
        if (ProductMgr.getInstance().showLoading) {
            KPLoading.getInstance().hide();
        }
        CombineCallbackMgr callbackMgr = CombineCallbackMgr.getInstance();
        if (callbackMgr.productsCallback != null) {
            if (productModelList == null) {
                productModelList = new ArrayList<>();
            }
            KPCombineProductResponse response = new KPCombineProductResponse();
            response.productList = productModelList;
            response.setStatus(productModelList.size() > 0 ? 1 : 0);
            callbackMgr.productsCallback.result(response);
            callbackMgr.productsCallback = null;
        }
    }
}
