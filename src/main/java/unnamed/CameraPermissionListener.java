/*
 * Handles the result of a permissions request for the fragment held by the surface callback: on a
 * denial it asks again for the same permissions, on a grant it opens and sets up the camera, and
 * on a rejection it finishes the activity.
 */
package unnamed;

import android.hardware.Camera;

import com.braralor.permissions.PermissionsListener;

public class CameraPermissionListener implements PermissionsListener {
    public final CameraSurfaceCallback mSurfaceCallback;

    public CameraPermissionListener(CameraSurfaceCallback surfaceCallback) {
        mSurfaceCallback = surfaceCallback;
    }

    @Override
    public void onPermissionDenied(String... permissions) {
        mSurfaceCallback.fragment.permissionsManager.requestPermissions(permissions);
    }

    @Override
    public void onPermissionGranted() {
        // Assign the fragment's camera field first, because initCamera comes after it.
        mSurfaceCallback.fragment.mCamera = Camera.open();
        mSurfaceCallback.fragment.initCamera();
    }

    @Override
    public void onPermissionRejected() {
        mSurfaceCallback.fragment.getActivity().finish();
    }
}
