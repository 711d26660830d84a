package unnamed;

import android.hardware.Camera;

import com.braralor.permissions.PermissionsListener;

public class CameraPermissionListener implements PermissionsListener {
    public final CameraSurfaceCallback mRequest;

    public CameraPermissionListener(CameraSurfaceCallback request) {
        mRequest = request;
    }

    @Override
    public void onPermissionDenied(String... permissions) {
        mRequest.fragment.permissionsManager.requestPermissions(permissions);
    }

    @Override
    public void onPermissionGranted() {
        // Camera.open returns the first back-facing camera, or null when the device has none.
        mRequest.fragment.mCamera = Camera.open();
        mRequest.fragment.initCamera();
    }

    @Override
    public void onPermissionRejected() {
        // Denying the permission closes the hosting activity.
        mRequest.fragment.getActivity().finish();
    }
}
