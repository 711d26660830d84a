package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.WarmCoolCtrlFragment;

/**
 * Asks the lamp of the warm/cool page for its state; the answer shows its brightness.
 */
public class WarmCoolStatusQueryTask implements Runnable {
    public final WarmCoolCtrlFragment fragment;

    public WarmCoolStatusQueryTask(WarmCoolCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MeshCommands.queryStatus(fragment.deviceAddress);
    }
}
