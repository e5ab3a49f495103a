/*
 * Anti-addiction notice laid over the activity. setData must run before show, because show reads
 * msg, showSwitchAccount and the listener from params; DialogController.showDialog calls them in
 * that order. Each button tap closes the dialog first and then tells the listener which choice was
 * made.
 */
package kpcombinedialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.callback.KPDialogListener;

import java.util.Map;

/**
 * 防沉迷提示：params 里的 msg；showSwitchAccount 时多一个切换账号按钮。
 */
public class AntiDialog extends BaseDialog {
    public Map<String, Object> params;

    @Override
    public void setData(Object data) {
        params = (Map<String, Object>) data;
    }

    @Override
    public void show(Activity activity, Object data) {
        dialogActivity = activity;
        dialogView = LayoutInflater.from(activity).inflate(KPResourceUtil.getLayoutId(activity, "kp_combine_anti_dialog"), null, true);
        // MATCH_PARENT in both directions makes the view cover the whole content area.
        activity.addContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView msgView = dialogView.findViewById(KPResourceUtil.getId(activity, "id_anti_msg"));
        msgView.setText((String) params.get("msg"));
        dialogView.findViewById(KPResourceUtil.getId(activity, "id_anti_ok")).setOnClickListener(this);
        View switchButton = dialogView.findViewById(KPResourceUtil.getId(activity, "id_anti_switch"));
        switchButton.setOnClickListener(this);
        switchButton.setVisibility(isShowSwitchAccount() ? View.VISIBLE : View.GONE);
    }

    private boolean isShowSwitchAccount() {
        // Only a Boolean true shows the button; a missing key or the string "true" leaves it
        // hidden.
        return Boolean.TRUE.equals(params.get("showSwitchAccount"));
    }

    @Override
    public void onViewClick(View v) {
        // Dismissing first means the dialog is already off screen and off the stack when the
        // listener acts.
        dismiss();
        KPDialogListener listener = (KPDialogListener) params.get("listener");
        if (listener == null) {
            return;
        }
        // The switch button sends msg(1). Tapping OK calls close() when the switch button was
        // shown and ok() when it was hidden.
        if (v.getId() == KPResourceUtil.getId(dialogActivity, "id_anti_switch")) {
            listener.msg(1);
        } else if (isShowSwitchAccount()) {
            listener.close();
        } else {
            listener.ok();
        }
    }
}
