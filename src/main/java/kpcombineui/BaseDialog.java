/*
 * Base for SDK dialogs laid over an activity. Subclasses receive data in setData, build their view
 * in show and handle taps in onViewClick, because onClick forwards every click there. dismiss
 * detaches the view and drops the dialog from DialogController's stack.
 */
package kpcombineui;

import android.app.Activity;
import android.view.View;

import com.kp.combine.sdk.utils.KPUIUtil;

import garravan.DialogController;

/**
 * An SDK dialog: a view laid over the activity's content, kept on DialogController's stack.
 */
public abstract class BaseDialog implements View.OnClickListener {
    public String tag;
    public Activity dialogActivity;
    public View dialogView;

    public abstract void setData(Object data);

    public abstract void show(Activity activity, Object data);

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void dismiss() {
        KPUIUtil.removeFromParent(dialogView);
        DialogController.getInstance().dialogStack.remove(this);
    }
}
