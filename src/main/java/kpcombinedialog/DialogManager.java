/*
 * Shows a system alert with the message and a single OK button. setCancelable(false) blocks
 * dismissal by back press or outside tap, so OK is the only way out; it closes the alert and calls
 * listener.ok().
 */
package kpcombinedialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.kp.combine.sdk.callback.KPDialogListener;

public class DialogManager {
    public static DialogManager instance;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void showTipDialog(Activity activity, String msg, KPDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.ok())
                .show();
    }
}
