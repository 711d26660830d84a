package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.ThreeRgbFragment;

/**
 * Asks the lamp of the RGB page for its state; the answer shows its brightness.
 */
public class ThreeRgbStatusQueryTask implements Runnable {
    public final ThreeRgbFragment fragment;

    public ThreeRgbStatusQueryTask(ThreeRgbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MeshCommands.queryStatus(fragment.deviceAddress);
    }
}
