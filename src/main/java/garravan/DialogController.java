/*
 * Opens SDK dialogs by class on the stored activity and tracks them on a stack. showDialog builds
 * each one reflectively, gives it its tag and data, shows it and then pushes it. dismissDialog
 * closes the top one.
 */
package garravan;

import android.app.Activity;

import com.kp.base.sdk.log.KPCombineLog;

import java.util.Stack;

import kpcombineui.BaseDialog;

/**
 * Holds the current activity and the stack of SDK dialogs shown on it.
 */
public class DialogController {
    public static DialogController instance;
    public Activity activity;
    public Stack<BaseDialog> dialogStack = new Stack<>();

    public static DialogController getInstance() {
        if (instance == null) {
            instance = new DialogController();
        }
        return instance;
    }

    public void showDialog(Class<? extends BaseDialog> dialogClass, Object data, String tag, Object extra) {
        try {
            // Needs a no-argument constructor; on a reflective failure the error is only logged
            // and nothing is pushed.
            BaseDialog dialog = dialogClass.getDeclaredConstructor().newInstance();
            dialog.tag = tag;
            dialog.setData(data);
            dialog.show(activity, data);
            dialogStack.push(dialog);
        } catch (ReflectiveOperationException e) {
            KPCombineLog.i("showDialog failed: " + e);
        }
    }

    public void dismissDialog() {
        if (!dialogStack.isEmpty()) {
            // Peek, not pop, because BaseDialog.dismiss removes the dialog from this stack itself.
            dialogStack.peek().dismiss();
        }
    }
}
