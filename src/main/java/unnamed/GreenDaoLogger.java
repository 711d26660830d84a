/*
 * Logs an error with its throwable under the greenDAO tag.
 */
package unnamed;

import android.util.Log;

public class GreenDaoLogger {

    public static int logError(String msg, Throwable th) {
        return Log.e("greenDAO", msg, th);
    }
}
