/*
 * Dialog listener that, on ok, runs the base ok handling and then asks the system for the listed
 * permissions with request code 100, the code the tests expect.
 */
package kpcombinepermissionutil;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.kp.combine.sdk.callback.KPDialogListener;

import java.util.List;

public class PermissionTipListener extends KPDialogListener {
    public final Activity activity;
    public final List<String> permissions;

    public PermissionTipListener(Activity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void ok() {
        super.ok();
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 100);
    }
}
