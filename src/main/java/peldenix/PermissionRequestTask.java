/*
 * Runnable posted after the permission notice is confirmed. It gathers the permission strings from
 * the dialog's list and asks the system for those not yet granted. It queries PermissionUtil for
 * denied permissions twice, once with the flag false and once true, and requests the first result
 * directly if it is non-empty. Otherwise, if the second result is non-empty, it either shows a tip
 * dialog or requests those permissions, depending on PermissionUtil.showRationale.
 */
package peldenix;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPResourceUtil;
import com.kp.combine.sdk.utils.KPUIUtil;

import java.util.ArrayList;
import java.util.List;

import kpcombinedialog.DialogManager;

import kpcombinepermissionutil.PermissionTipListener;
import kpcombinepermissionutil.PermissionUtil;

/**
 * Desc   : 权限请求任务
 */
public class PermissionRequestTask implements Runnable {

    /**
     * The list is read when run executes, not when the task is created.
     */
    public final PermissionDialog dialog;

    public PermissionRequestTask(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        KPCombineLog.i("TAG", Thread.currentThread() + "");
        ArrayList<String> permissionNames = new ArrayList<>();
        for (int i = 0; i < dialog.permissions.size(); i++) {
            permissionNames.add(dialog.permissions.get(i).getPermission());
        }
        // The target activity comes from KPUIUtil rather than from the dialog.
        Activity activity = KPUIUtil.getActivity();
        String[] requested = permissionNames.toArray(new String[permissionNames.size()]);
        // the checks below may set this flag
        PermissionUtil.showRationale = false;
        List<String> requestList = PermissionUtil.getDeniedPermissions(activity, false, requested);
        List<String> tipList = PermissionUtil.getDeniedPermissions(activity, true, requested);
        // A null from either check skips all requests. Both request paths use request code 100.
        if (requestList != null && tipList != null) {
            if (requestList.size() > 0) {
                ActivityCompat.requestPermissions(activity, requestList.toArray(new String[requestList.size()]), 100);
            } else if (tipList.size() > 0) {
                if (PermissionUtil.showRationale) {
                    String message = activity.getString(KPResourceUtil.getStringId(activity, "kp_combine_permission_msg"));
                    DialogManager.getInstance().showTipDialog(activity, message, new PermissionTipListener(activity, tipList));
                } else {
                    ActivityCompat.requestPermissions(activity, tipList.toArray(new String[tipList.size()]), 100);
                }
            }
        }
    }
}
