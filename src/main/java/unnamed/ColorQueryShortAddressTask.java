package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.ThreeRgbFragment;

/**
 * Asks the lamp of the RGB page for its colour; the answer moves the picker and the bar.
 */
public class ColorQueryShortAddressTask implements Runnable {
    public final ThreeRgbFragment fragment;

    public ColorQueryShortAddressTask(ThreeRgbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MeshCommands.sendCtrlDA(fragment.deviceAddress);
    }
}
