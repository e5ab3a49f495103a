/*
 * Click handler for the shared DialogHelper. It removes the helper's current view, then calls ok
 * on its listener if one is set, reading both at click time.
 */
package kpcombinedialog;

import android.view.View;

import com.kp.combine.sdk.utils.KPUIUtil;

public class DialogOkListener implements View.OnClickListener {
    public final DialogHelper helper;

    public DialogOkListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        KPUIUtil.removeFromParent(helper.dialogView);
        if (helper.listener != null) {
            helper.listener.ok();
        }
    }
}
