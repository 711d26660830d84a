package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceFourCtrlFragment;

/**
 * Asks the lamp of the four-channel page for its state; the answer shows its brightness.
 */
public class SlowColorQueryTask implements Runnable {
    public final DeviceFourCtrlFragment fragment;

    public SlowColorQueryTask(DeviceFourCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MeshCommands.queryStatus(fragment.deviceAddress);
    }
}
