package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.SingleCoolCtrlFragment;

/**
 * Asks the lamp of the single-channel page for its state; the answer shows its brightness.
 */
public class SingleCoolStatusQueryTask implements Runnable {
    public final SingleCoolCtrlFragment fragment;

    public SingleCoolStatusQueryTask(SingleCoolCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MeshCommands.queryStatus(fragment.deviceAddress);
    }
}
