/*
 * Handles the payment query response for one market product id. A success casts the response to
 * PayQueryResult, clears payInProgress and sends the server's product id, order id, extra,
 * isProduction and status straight to CombineCallbackMgr. A failure goes through notifyPayResult
 * with code 10007.
 */
package garravan;

import com.kp.combine.sdk.callback.KPHttpResultCallback;

import kpcombinemodel.HttpResult;
import kpcombinemodel.PayQueryResult;

public class PayQueryCallback extends KPHttpResultCallback {
    public final String marketProductId;
    public final PayOrderMgr payMgr;

    public PayQueryCallback(PayOrderMgr payMgr, String marketProductId) {
        this.payMgr = payMgr;
        this.marketProductId = marketProductId;
    }

    public void result(HttpResult responseModel) {
        super.result(responseModel);
        if (responseModel.success) {
            PayQueryResult resultModel = (PayQueryResult) responseModel;
            this.payMgr.payInProgress = false;
            // On success the server's fields are reported rather than payModel's, and the status
            // is the HTTP result's own status.
            CombineCallbackMgr.getInstance().onPayResult(resultModel.productId, resultModel.gameOrderId, resultModel.orderExtra, resultModel.isProduction, "", responseModel.status);
            return;
        }

        String gameOrderId = "";
        // As in PayOrderMgr, the order id and extra come from payModel only when its product id
        // matches this query's id case-insensitively.
        if (this.payMgr.payModel != null && this.payMgr.payModel.getProductId().equalsIgnoreCase(this.marketProductId)) {
            gameOrderId = this.payMgr.payModel.getGameOrderId();
        }
        String orderExtra = "";
        if (this.payMgr.payModel != null && this.payMgr.payModel.getProductId().equalsIgnoreCase(this.marketProductId)) {
            orderExtra = this.payMgr.payModel.getOrderExtra();
        }
        this.payMgr.notifyPayResult(false, this.marketProductId, gameOrderId, orderExtra, "支付失败", 10007);
    }
}
