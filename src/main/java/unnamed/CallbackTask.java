package unnamed;

import okhttp3.internal.http2.Http2Connection;

/**
 * Runnable variant of NamedRunnable that keeps the connection and its listener.
 */
public class CallbackTask extends NamedRunnable {
    public final Http2Connection connection;
    public final Http2Connection.Listener listener;

    public CallbackTask(Http2Connection connection, Http2Connection.Listener listener, String format, Object... args) {
        super(format, args);
        this.connection = connection;
        this.listener = listener;
    }

    /**
     * Tells the connection's listener that the peer's settings arrived.
     */
    @Override public void execute() {
        listener.onSettings(connection);
    }
}
