package unnamed;

import android.os.Trace;

/**
 * Marks the time the camera is open in the system trace.
 */
public final class CameraTrace {
    public static void start() {
        Trace.beginSection("camera");
    }

    public static void stop() {
        Trace.endSection();
    }
}
