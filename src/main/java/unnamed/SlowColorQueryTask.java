package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceFourCtrlFragment;

/**
 * Asks the lamp of the four-channel page for its colour; the answer moves the picker and the bar.
 */
public class SlowColorQueryTask implements Runnable {
    public final DeviceFourCtrlFragment fragment;

    public SlowColorQueryTask(DeviceFourCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MeshCommands.sendCtrlDA(fragment.deviceAddress);
    }
}
