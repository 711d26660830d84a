package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.WarmCoolCtrlFragment;

/**
 * Asks the lamp of the warm/cool page for its colour; the answer moves the picker and the bar.
 */
public class DelayedStatusQuery implements Runnable {
    public final WarmCoolCtrlFragment fragment;

    public DelayedStatusQuery(WarmCoolCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MeshCommands.sendCtrlDA(fragment.deviceAddress);
    }
}
