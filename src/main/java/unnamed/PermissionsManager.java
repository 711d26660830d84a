/*
 * Wraps runtime permission handling for one activity and a fixed list of permissions. The listener
 * form only checks: it collects the permissions not yet granted and reports either all granted or
 * the missing list, without prompting the user. The varargs form shows the system prompt, and
 * showPermissionTip offers a way to the app's settings page. Results of both come back to the
 * activity, not to this class.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.braralor.permissions.PermissionsListener;
import com.ws.mesh.gwi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of one screen. Requests go out with code 100 and the app's settings page
 * opens with code 101; the screen handles both results.
 */
public class PermissionsManager {
    public final Activity activity;
    public final String[] permissions;

    public PermissionsManager(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void requestPermissions(PermissionsListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also lands here and counts as granted.
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            // The missing names keep the order they have in the permissions array.
            listener.onPermissionDenied(missing.toArray(new String[0]));
        }
    }

    public void requestPermissions(String... permissions) {
        // Requests exactly what is passed, not the constructor's list; the answer arrives in the
        // activity's permission result callback with code 100.
        ActivityCompat.requestPermissions(activity, permissions, 100);
    }

    public void showPermissionTip(String title, String msg) {
        // Cancel only closes the dialog. The settings button opens this app's details page, built
        // from its package name, and the return comes back with code 101.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.permission_setting, (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), 101))
                .show();
    }
}
