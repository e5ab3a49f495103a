package kpcombinedialog;

import android.view.View;

public class DialogCloseListener implements View.OnClickListener {
    public final DialogHelper helper;

    public DialogCloseListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.removeView();
        if (helper.listener != null) {
            helper.listener.close();
        }
    }
}
