package kpcombinedialog;

import android.app.Activity;
import android.view.View;

import com.kp.combine.sdk.callback.KPDialogListener;

/**
 * The one two-button dialog shown at a time: its activity, view and listener.
 */
public class DialogHelper {
    public static DialogHelper instance;
    public Activity activity;
    public KPDialogListener listener;
    public View dialogView;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }
}
