/*
 * Thin wrappers over android.util.Log: info and error go under the fixed tag MeshLamp, and debug
 * takes the caller's tag.
 */
package unnamed;

import android.util.Log;

public class LogUtil {

    public static final String TAG = "MeshLamp";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
