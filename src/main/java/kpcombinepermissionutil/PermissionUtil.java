/*
 * Sorts a set of permissions before a request. Granted ones are skipped, and the rest are split by
 * whether Android wants a rationale shown for them.
 */
package kpcombinepermissionutil;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * Set when a denied permission is met whose rationale should be shown.
     */
    public static boolean showRationale;

    /**
     * The permissions not granted yet whose shouldShowRequestPermissionRationale equals rationale.
     */
    public static List<String> getDeniedPermissions(Activity activity, boolean rationale, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (shouldShow) {
                // This method only ever sets the flag to true; a later call with no rationale case
                // leaves it set.
                showRationale = true;
            }
            // Example: RECORD_AUDIO granted, READ_PHONE_STATE denied with no rationale, CAMERA
            // wanting a rationale. With rationale false this returns [READ_PHONE_STATE]; with true
            // it returns [CAMERA].
            if (shouldShow == rationale) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
