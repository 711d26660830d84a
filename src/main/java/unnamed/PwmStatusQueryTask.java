package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.PwmDeviceCtrlFragment;

/**
 * Asks the lamp of the PWM page for its state; the answer shows its brightness.
 */
public class PwmStatusQueryTask implements Runnable {
    public final PwmDeviceCtrlFragment fragment;

    public PwmStatusQueryTask(PwmDeviceCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MeshCommands.queryStatus(fragment.deviceAddress);
    }
}
