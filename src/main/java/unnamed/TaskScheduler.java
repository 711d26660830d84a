package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs tasks later on the main thread: once (post, postDelayed, schedule(task, delay)) or again
 * and again (schedule(task, period, delay)) until cancel.
 */
public class TaskScheduler {

    public static TaskScheduler instance;

    public static TaskScheduler backgroundScheduler;

    public final Handler handler;

    public TaskScheduler() {
        this(Looper.getMainLooper());
    }

    public TaskScheduler(Looper looper) {
        handler = new Handler(looper);
    }

    /**
     * The one-second game clock; its tasks hop to the views themselves.
     */
    public static TaskScheduler getTimerScheduler() {
        return getInstance();
    }

    /**
     * Work that may block (reading the microphone) runs on its own thread.
     */
    public static synchronized TaskScheduler getBackgroundScheduler() {
        if (backgroundScheduler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundScheduler = new TaskScheduler(thread.getLooper());
        }
        return backgroundScheduler;
    }

    public final Map<Runnable, Runnable> repeating = new HashMap<>();

    public static synchronized TaskScheduler getInstance() {
        if (instance == null)
            instance = new TaskScheduler();
        return instance;
    }

    /**
     * Runs the listener once on this scheduler's thread (the voice page fills its lookup so).
     */
    public void addListener(Runnable listener) {
        post(listener);
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

    public void schedule(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

    public void schedule(final Runnable task, final long period, long delay) {
        Runnable loop = new Runnable() {
            @Override
            public void run() {
                task.run();
                handler.postDelayed(this, period);
            }
        };
        cancel(task);
        repeating.put(task, loop);
        handler.postDelayed(loop, delay);
    }

    public void cancel(Runnable task) {
        handler.removeCallbacks(task);
        Runnable loop = repeating.remove(task);
        if (loop != null)
            handler.removeCallbacks(loop);
    }
}
