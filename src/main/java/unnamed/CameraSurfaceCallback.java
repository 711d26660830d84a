package unnamed;

import android.view.SurfaceHolder;

import com.braralor.meshlamp.ui.fragment.morefunction.TakePhotoFragment;

/**
 * The preview surface of TakePhotoFragment: opens the camera once it exists (asking for the
 * permission first) and frees it when it goes.
 */
public class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final TakePhotoFragment fragment;

    public CameraSurfaceCallback(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        fragment.permissionsManager.requestPermissions(new CameraPermissionListener(this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (fragment.mCamera != null) {
            fragment.mCamera.setPreviewCallback(null);
            fragment.mCamera.stopPreview();
            fragment.mCamera.release();
            fragment.mCamera = null;
        }
    }
}
