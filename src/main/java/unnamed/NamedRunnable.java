/*
 * Base Runnable that renames the current thread for the length of execute, which subclasses
 * implement.
 */
package unnamed;

import okhttp3.internal.Util;

/**
 * Runnable implementation which always sets its thread name.
 */
public abstract class NamedRunnable implements Runnable {
    public final String threadName;

    public NamedRunnable(String threadName, Object... args) {
        this.threadName = Util.format(threadName, args);
    }

    @Override public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            execute();
        } finally {
            // Restoring the name in finally puts the old name back even when execute throws, so a
            // reused thread does not keep it.
            Thread.currentThread().setName(oldName);
        }
    }

    public abstract void execute();
}
