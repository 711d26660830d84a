package unnamed;

import okhttp3.Call;
import okhttp3.EventListener;

/** An event listener factory that returns an existing event listener for all calls. */
public final class ConstantEventListenerFactory implements EventListener.Factory {
    public final EventListener listener;

    public ConstantEventListenerFactory(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Every call gets the same listener instance, so that listener receives events from concurrent
     * calls interleaved.
     */
    @Override public EventListener create(Call call) {
        return listener;
    }
}
