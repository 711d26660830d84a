/*
 * Shows a group's warm/cool page at full brightness when run: the label reads 100% and the bar
 * sits at its end.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.WarmCoolCtrlFragment;

/**
 * A group's warm/cool page starts at 100%.
 */
public class WarmCoolFullBrightnessTask implements Runnable {
    public final WarmCoolCtrlFragment fragment;

    public WarmCoolFullBrightnessTask(WarmCoolCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mTvCurrentBrightness.setText("100%");
        // The bar position is a 0..1 share of the track, so 1f matches the 100% label.
        fragment.mCustomSeekBar.setPosition(1f);
    }
}
