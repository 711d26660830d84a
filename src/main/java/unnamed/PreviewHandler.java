/*
 * Bridges camera preview frames to a Handler. setHandler arms it with a target and a message code,
 * and the next frame is sent with the camera resolution as arg1 and arg2. The handler is then
 * cleared, so setHandler must be called again for each frame wanted.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands each preview frame to the handler set last, as message (what, width, height, data), once.
 */
public final class PreviewHandler implements Camera.PreviewCallback {

    public final CameraConfigManager configManager;
    public final boolean useOneShotPreviewCallback;
    public Handler previewHandler;
    public int previewMessage;

    public PreviewHandler(CameraConfigManager configManager, boolean useOneShotPreviewCallback) {
        this.configManager = configManager;
        this.useOneShotPreviewCallback = useOneShotPreviewCallback;
    }

    public void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // When not in one-shot mode, the callback unregisters itself from the camera on the first
        // frame, so no further frames arrive.
        if (!useOneShotPreviewCallback) {
            camera.setPreviewCallback(null);
        }
        if (previewHandler != null) {
            previewHandler.obtainMessage(previewMessage, configManager.getCameraResolution().x,
                    configManager.getCameraResolution().y, data).sendToTarget();
            // Cleared after sending; any frame that comes before the next setHandler is dropped.
            previewHandler = null;
        }
    }
}
