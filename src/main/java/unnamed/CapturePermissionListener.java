/*
 * Acts on the result of the scanning activity's permission request. On grant it starts the camera
 * on the given surface holder. On denial it asks again for the permissions that were denied. On
 * rejection it closes the activity.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.braralor.permissions.PermissionsListener;
import com.braralor.zxing.activity.CaptureActivity;

/**
 * 执行二维码扫描权限
 */

public class CapturePermissionListener implements PermissionsListener {
    public final CaptureActivity activity;
    public final SurfaceHolder holder;

    public CapturePermissionListener(CaptureActivity activity, SurfaceHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onPermissionGranted() {
        // The flag is shared with the activity, so a second grant, or a surface the activity
        // already marked as set up, does not start the camera again.
        if (!activity.hasSurface) {
            activity.hasSurface = true;
            activity.initCamera(holder);
        }
    }

    @Override
    public void onPermissionDenied(String... permissions) {
        activity.permissionsManager.requestPermissions(permissions);
    }

    @Override
    public void onPermissionRejected() {
        activity.finish();
    }
}
