/*
 * Puts the RGB page's brightness label and bar at full in one step.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.ThreeRgbFragment;

/**
 * A group's RGB page starts at 100%.
 */
public class ThreeRgbFullBrightnessTask implements Runnable {
    public final ThreeRgbFragment fragment;

    public ThreeRgbFullBrightnessTask(ThreeRgbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mTvCurrentBrightness.setText("100%");
        // The bar runs from 0 to 1, so 1f is its top end and agrees with the label.
        fragment.mCustomSeekBar.setPosition(1f);
    }
}
