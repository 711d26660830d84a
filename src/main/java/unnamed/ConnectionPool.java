package unnamed;

/**
 * The pool whose cleanup DelayedWaitRunnable drives: nextWaitNanos runs one cleanup pass and
 * returns the nanoseconds to wait before the next one, or -1 to stop. okhttp3.ConnectionPool keeps
 * its cleanup(long) package-private.
 */
public abstract class ConnectionPool {
    public abstract long nextWaitNanos(long now);
}
