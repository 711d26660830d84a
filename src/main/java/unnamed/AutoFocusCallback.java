package unnamed;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Tells the handler set last, 1.5 s after each focus pass, so it can focus again.
 */
public final class AutoFocusCallback implements Camera.AutoFocusCallback {

    public Handler autoFocusHandler;
    public int autoFocusMessage;

    public void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
        this.autoFocusHandler = autoFocusHandler;
        this.autoFocusMessage = autoFocusMessage;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (autoFocusHandler != null) {
            autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), 1500L);
            autoFocusHandler = null;
        }
    }
}
