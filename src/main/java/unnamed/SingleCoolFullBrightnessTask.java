/*
 * Puts both the label and the bar of the single-channel page at full brightness in one step.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.SingleCoolCtrlFragment;

/**
 * A group's single-channel page starts at 100%.
 */
public class SingleCoolFullBrightnessTask implements Runnable {
    public final SingleCoolCtrlFragment fragment;

    public SingleCoolFullBrightnessTask(SingleCoolCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mTvCurrentBrightness.setText("100%");
        // The bar's position runs from 0 to 1, so 1f is its top end and matches the label.
        fragment.mCustomSeekBar.setPosition(1f);
    }
}
