package unnamed;

/**
 * Runnable variant of NamedRunnable that keeps a reference to its parent.
 */
public class CallbackTask extends NamedRunnable {
    public final Http2Connection.d parent;

    public CallbackTask(Http2Connection.d parent, String format, Object... args) {
        super(format, args);
        this.parent = parent;
    }

    /**
     * Calls parent.outer.c.a, passing parent.outer itself as the argument.
     */
    @Override public void b() {
        parent.outer.c.a(parent.outer);
    }
}
