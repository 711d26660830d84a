package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

/**
 * Reads the screen size and the camera's preview format, picks the preview size closest to the
 * screen, and sets the camera up for a portrait preview.
 */
public final class CameraConfigManager {

    public final Context context;
    public Point screenResolution;
    public Point cameraResolution;
    public int previewFormat;
    public String previewFormatString;

    public CameraConfigManager(Context context) {
        this.context = context;
    }

    public void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        previewFormatString = parameters.get("preview-format");
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        screenResolution = size;
        // The supported preview size closest to the screen in portrait (its height by its width).
        Camera.Size preview = parameters.getPreviewSize();
        for (Camera.Size supported : parameters.getSupportedPreviewSizes()) {
            if (Math.abs(supported.width - size.y) + Math.abs(supported.height - size.x)
                    < Math.abs(preview.width - size.y) + Math.abs(preview.height - size.x)) {
                preview = supported;
            }
        }
        cameraResolution = new Point(preview.width, preview.height);
    }

    public void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    public Point getScreenResolution() {
        return screenResolution;
    }

    public int getPreviewFormat() {
        return previewFormat;
    }

    public String getPreviewFormatString() {
        return previewFormatString;
    }
}
