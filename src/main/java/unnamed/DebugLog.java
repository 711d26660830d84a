/*
 * Writes any object, null included, to logcat at debug level under the tag DebugLog.
 */
package unnamed;

import android.util.Log;

public class DebugLog {
    public static void print(Object o) {
        Log.d("DebugLog", String.valueOf(o));
    }
}
