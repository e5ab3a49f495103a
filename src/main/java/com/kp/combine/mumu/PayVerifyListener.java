/*
 * Handles the platform's pay-verification reply for one order: success becomes the game's pay
 * result and a refused verification goes to finalPayFail. A network error schedules
 * RetryDelayCallback, which calls requestPayVerify again with the count raised by one.
 */
package com.kp.combine.mumu;

import com.kp.base.sdk.model.res.KPCombinePayVerifyResModel;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;
import com.kp.combine.sdk.ui.widget.KPLoading;
import com.kp.combine.sdk.utils.KPUIUtil;

public class PayVerifyListener implements KPCombineHttpListener {
    public PayVerifyListener(MumuAdapter adapter, int count, String orderId) {
        this.adapter = adapter;
        this.retryCount = count;
        this.orderId = orderId;
    }

    public final int retryCount;
    public final MumuAdapter adapter;
    public final String orderId;

    @Override
    public void onFinish(Object arg) {
        KPLoading.getInstance().hide();
        KPCombinePayVerifyResModel verifyResModel = (KPCombinePayVerifyResModel) arg;
        if (verifyResModel.success) {
            adapter.handlePaySuccess(verifyResModel.data);
        } else {
            //验签失败
            adapter.finalPayFail(verifyResModel.status, verifyResModel.msg);
        }
    }

    @Override
    public void onError(Exception e) {
        // Counts start at 0, so attempts 0, 1 and 2 each schedule a retry after 2000 ms. Up to
        // four requests are sent before 10005 is reported.
        if (retryCount < 3) {//2秒后重试
            KPUIUtil.delay(2 * 1000, new RetryDelayCallback(this));
        } else {
            KPLoading.getInstance().hide();
            //请求失败
            adapter.finalPayFail(10005, "平台请求错误");
        }
    }
}
