package unnamed;

import android.hardware.Camera;

import com.braralor.permissions.PermissionsListener;

public class CameraPermissionListener implements PermissionsListener {
    public final CameraPermissionRequest mRequest;

    public CameraPermissionListener(CameraPermissionRequest request) {
        mRequest = request;
    }

    @Override
    public void onRequestPermissions(String... permissions) {
        mRequest.fragment.permissionsManager.requestPermissions(permissions);
    }

    @Override
    public void onGranted() {
        // Camera.open returns the first back-facing camera, or null when the device has none.
        mRequest.fragment.mCamera = Camera.open();
    }

    @Override
    public void onDenied() {
        // Denying the permission closes the hosting activity.
        mRequest.fragment.getActivity().finish();
    }
}
