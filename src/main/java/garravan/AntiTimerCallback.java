package garravan;

import com.kp.base.sdk.model.KPCombineUserModel;
import com.kp.combine.sdk.model.KPCombineAppData;

/**
 * One countdown tick: takes seconds from the user's remaining time; at 0 stops the timer and
 * checks the limit again.
 */
public class AntiTimerCallback implements Runnable {
    public final AntiAddictionManager manager;
    public final int seconds;

    public AntiTimerCallback(AntiAddictionManager manager, int seconds) {
        this.manager = manager;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        KPCombineUserModel userModel = KPCombineAppData.getInstance().userModel;
        if (userModel == null) {
            AntiAddictionManager.stopTimer(manager);
            return;
        }
        userModel.remainTime = Math.max(0, userModel.remainTime - seconds);
        if (userModel.remainTime == 0) {
            AntiAddictionManager.stopTimer(manager);
            manager.checkRealNameLimit();
        }
    }
}
