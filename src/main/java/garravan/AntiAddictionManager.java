/*
 * Shows anti-addiction dialogs chosen by server error code, and runs a one-minute countdown for
 * logged-in users whose ageRange lies between -1 and 18 exclusive. checkRealNameLimit sends the
 * time-limit request. Its callback passes the response code to showAntiError, calls startTimeTask,
 * and on the first success shows a remaining-minutes dialog guarded by the shared isRemainTime
 * flag in KPCombineAppData. Dialog listeners report status 22 or 23 to
 * CombineCallbackMgr.antiCallback. The countdown IntervalTask is kept in countdownTimer until
 * stopTimer cancels it. The singleton is created lazily without synchronization.
 */
package garravan;

import android.os.Handler;

import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.base.sdk.response.KPCombineAntiResponse;
import com.kp.combine.sdk.callback.KPDialogListener;
import com.kp.combine.sdk.callback.KPHttpResultCallback;
import com.kp.combine.sdk.constant.KPEAntiErrorType;
import com.kp.combine.sdk.mgr.KPHttpMgr;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.util.HashMap;
import java.util.Stack;

import kpcombinedialog.AntiDialog;
import kpcombinemodel.HttpResult;
import kpcombineui.BaseDialog;
import kpcombineutil.IntervalTask;

public class AntiAddictionManager {
    public IntervalTask countdownTimer;
    public static AntiAddictionManager instance = null;

    /**
     * A null or empty code does nothing. The code picks one of three outcomes: the switch-account
     * dialog for E1510/E1517, the pay-limit dialog for E1511–E1516, or a plain dialog only for
     * E1531/E1532. No other code shows a dialog.
     */
    public void showAntiError(String code, String params) {
        String tips;
        if (code != null && code.length() != 0) {
            tips = KPEAntiErrorType.getMsgByCode(code);
            // Only the E1514 and E1516 message templates take a parameter, so params is ignored
            // for every other code; checkRealNameLimit passes "-1" here.
            if (code.equalsIgnoreCase(KPEAntiErrorType.E1514.getCode()) || code.equalsIgnoreCase(KPEAntiErrorType.E1516.getCode())) {
                tips = String.format(tips, params);
            }

            // Attached only to the E1510/E1517 dialog; close reports status 22, and msg logs the
            // user out through CombineCallbackMgr.
            KPDialogListener timeLimitListener = new KPDialogListener() {
                @Override
                public void close() {
                    super.close();
                    CombineCallbackMgr callbackMgr = CombineCallbackMgr.getInstance();
                    if (callbackMgr.antiCallback != null) {
                        KPCombineAntiResponse response = new KPCombineAntiResponse();
                        response.setStatus(22);
                        callbackMgr.antiCallback.antiCallback(response);
                    }
                }

                @Override
                public void msg(int type) {
                    super.msg(type);
                    KPCombineLog.i("anti:切换账号");
                    CombineCallbackMgr.getInstance().logout();
                }
            };
            // Attached only to the E1511–E1516 dialog; pressing ok reports status 23 if an anti
            // callback is registered.
            KPDialogListener payLimitListener = new KPDialogListener() {
                @Override
                public void ok() {
                    super.ok();
                    CombineCallbackMgr callbackMgr = CombineCallbackMgr.getInstance();
                    if (callbackMgr.antiCallback != null) {
                        KPCombineAntiResponse response = new KPCombineAntiResponse();
                        response.setStatus(23);
                        callbackMgr.antiCallback.antiCallback(response);
                    }
                }
            };

            HashMap<String, Object> dialogParams = new HashMap<>();
            dialogParams.put("msg", tips);
            // E1510 and E1517 offer a switch-account option. Closing that dialog reports status 22
            // to the anti callback, and msg logs the user out through logout.
            if (code.equalsIgnoreCase(KPEAntiErrorType.E1510.getCode()) || code.equalsIgnoreCase(KPEAntiErrorType.E1517.getCode())) {
                dialogParams.put("showSwitchAccount", true);
                dialogParams.put("listener", timeLimitListener);
                DialogController controller = DialogController.getInstance();
                Stack<BaseDialog> dialogStack = controller.dialogStack;
                BaseDialog topDialog;
                // Stack.peek throws on an empty stack, so the size check must come before it; a
                // null or empty stack leaves topDialog null and the dialog is shown.
                if (dialogStack != null && dialogStack.size() > 0) {
                    topDialog = controller.dialogStack.peek();
                } else {
                    topDialog = null;
                }
                // the time limit dialog is shown only once at a time
                if (topDialog instanceof AntiDialog && topDialog.tag.equalsIgnoreCase("time_limit")) {
                    KPCombineLog.i("已经显示防沉迷弹窗");
                } else {
                    DialogController.getInstance().showDialog(AntiDialog.class, dialogParams, "time_limit", null);
                }
            } else if (!code.equalsIgnoreCase(KPEAntiErrorType.E1511.getCode()) && !code.equalsIgnoreCase
                    (KPEAntiErrorType.E1512.getCode()) && !code.equalsIgnoreCase(KPEAntiErrorType.E1513.getCode
                    ()) && !code.equalsIgnoreCase(KPEAntiErrorType.E1514.getCode()) && !code.equalsIgnoreCase
                    (KPEAntiErrorType.E1515.getCode()) && !code.equalsIgnoreCase(KPEAntiErrorType.E1516.getCode())) {
                // Reached by codes outside both the E1510/E1517 and E1511–E1516 groups; for
                // E1531/E1532 the message is replaced by getMsgWithCode's text, and the dialog has
                // no listener and no tag.
                if (code.equalsIgnoreCase(KPEAntiErrorType.E1531.getCode()) || code.equalsIgnoreCase(KPEAntiErrorType.E1532.getCode())) {
                    tips = KPEAntiErrorType.getMsgWithCode(code);
                    dialogParams.put("msg", tips);
                    dialogParams.put("showSwitchAccount", false);
                    DialogController.getInstance().showDialog(AntiDialog.class, dialogParams, null, null);
                }
            } else {
                // Only E1511 to E1516 reach this branch.
                dialogParams.put("showSwitchAccount", false);
                dialogParams.put("listener", payLimitListener);
                DialogController.getInstance().showDialog(AntiDialog.class, dialogParams, null, null);
            }

        }
    }

    /**
     * Returns the shared manager; the countdown state in countdownTimer lives on this one
     * instance.
     */
    public static AntiAddictionManager getInstance() {
        if (instance == null) {
            instance = new AntiAddictionManager();
        }

        return instance;
    }

    public AntiAddictionManager() {
    }

    /**
     * The request is sent only when logged in, ageRange is above -1 and below 18, and isUseAnti()
     * is true; otherwise nothing happens.
     */
    public void checkRealNameLimit() {
        if (KPCombineAppData.getInstance().isLogin && KPCombineAppData.getInstance().userModel.ageRange < 18 && KPCombineAppData.getInstance().userModel.ageRange > -1) {
            KPCombineLog.i("调用实名制请求判断通过");
            if (KPCombineAppData.getInstance().isUseAnti()) {
                HashMap<String, Object> params = new HashMap<>();
                KPHttpMgr.getInstance().antiTimeLimitRequest(params, new KPHttpResultCallback() {
                    public void result(HttpResult responseModel) {
                        super.result(responseModel);
                        // Runs for every response, successful or not, so a failed check with an
                        // error code still shows its dialog.
                        showAntiError(responseModel.code, "-1");
                        startTimeTask();
                        // isRemainTime is set before the dialog is shown, so later successful
                        // responses skip it while the flag stays true.
                        if (responseModel.success && !KPCombineAppData.getInstance().isRemainTime) {
                            KPCombineAppData.getInstance().isRemainTime = true;
                            // Integer division drops the remainder, then one is added: remainTime
                            // 1799 gives 29 + 1 = 30, and 1800 gives 30 + 1 = 31.
                            int minute = KPCombineAppData.getInstance().userModel.remainTime / 60;
                            String tips = String.format(KPEAntiErrorType.E1001Local.getMsg(), minute + 1);
                            HashMap<String, Object> dialogParams = new HashMap<>();
                            dialogParams.put("showSwitchAccount", false);
                            dialogParams.put("msg", tips);
                            DialogController.getInstance().showDialog(AntiDialog.class, dialogParams, null, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns without scheduling unless the region constant is CN, the user is logged in,
     * userModel is non-null, ageRange lies between -1 and 18 exclusive, and remainTime is
     * positive.
     */
    private void startTimeTask() {
        KPCombineUserModel userModel = KPCombineAppData.getInstance().userModel;
        if (!KPCombineConstantIn.REGION_CN || !KPCombineAppData.getInstance().isLogin || userModel == null || userModel.ageRange >= 18 || userModel.ageRange <= -1 || userModel.remainTime <= 0) {
            return;
        }
        Handler handler = new Handler();
        // The Handler is bound to the calling thread's looper. The task repeats every 60000 ms and
        // is given AntiTimerCallback built with this manager and 60.
        this.countdownTimer = new IntervalTask(handler, 60000, new AntiTimerCallback(this, 60));
        this.countdownTimer.running = true;
        // running is set before posting, and the first tick comes one full interval (one minute)
        // after the start, not immediately.
        handler.postDelayed(this.countdownTimer, this.countdownTimer.interval);
    }

    /**
     * Clears running, removes any pending post from the task's handler and drops the reference; if
     * countdownTimer is already null only the log line runs.
     */
    public static void stopTimer(AntiAddictionManager antiAddictionManager) {
        KPCombineLog.i("计数器停止");
        if (antiAddictionManager.countdownTimer != null) {
            antiAddictionManager.countdownTimer.running = false;
            antiAddictionManager.countdownTimer.handler.removeCallbacks(antiAddictionManager.countdownTimer);
            antiAddictionManager.countdownTimer = null;
        }
    }
}
