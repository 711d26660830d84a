package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.PinchBombFragment;

public class TimeCheckTask implements Runnable {
    public final PinchBombFragment fragment;

    public TimeCheckTask(PinchBombFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The check updates views, so it runs on the fragment's main-thread handler.
        fragment.handle.post(new PinchBombTimerRunnable(this));
    }
}
