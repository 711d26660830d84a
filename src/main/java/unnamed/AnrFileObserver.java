/*
 * Watches a path for files closed after writing, turns each event name into a path under
 * /data/anr/ and hands it to the monitor only if it contains "trace".
 */
package unnamed;

import android.os.FileObserver;

import com.tencent.bugly.proguard.x;

public final class AnrFileObserver extends FileObserver {
    public com.tencent.bugly.crashreport.crash.anr.b monitor;

    public AnrFileObserver(com.tencent.bugly.crashreport.crash.anr.b parent, String target,
                           int mask) {
        // Only CLOSE_WRITE events arrive, so a file is seen once its writer has closed it.
        super(target, FileObserver.CLOSE_WRITE);
        this.monitor = parent;
    }

    @Override
    public final void onEvent(int event, String path) {
        if (path == null) {
            return;
        } else {
            path = "/data/anr/" + path;
        }
        if (!path.contains("trace")) {
            x.d("not anr file %s", path);
        } else {
            monitor.a(path);
        }
    }
}
