/*
 * Keeps a started and destroyed state and fans it out to registered LifecycleListeners.
 * notifyStart, notifyStop and notifyDestroy set the state and call every listener. addListener
 * replays the current state to a newcomer at once, and destroyed takes precedence over started.
 */
package unnamed;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleHub implements Lifecycle {
    /**
     * Weak keys mean this set does not keep a listener reachable on its own.
     */
    public final Set<LifecycleListener> listeners = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public boolean started;
    public boolean destroyed;

    @Override
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
        // A listener added before any start, or after a stop, receives onStop.
        if (destroyed) {
            listener.onDestroy();
        } else if (started) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public void notifyDestroy() {
        destroyed = true;
        for (LifecycleListener listener : this.listeners) {
            listener.onDestroy();
        }
    }

    public void notifyStart() {
        started = true;
        for (LifecycleListener listener : this.listeners) {
            listener.onStart();
        }
    }

    public void notifyStop() {
        started = false;
        for (LifecycleListener listener : this.listeners) {
            listener.onStop();
        }
    }
}
