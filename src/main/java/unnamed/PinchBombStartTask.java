/*
 * When run, sets canStart on the given PinchBombFragment to true and does nothing else.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.PinchBombFragment;

public class PinchBombStartTask implements Runnable {
    public final PinchBombFragment fragment;

    public PinchBombStartTask(PinchBombFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.canStart = true;
    }
}
