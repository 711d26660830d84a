/*
 * Moves the single-channel page's bar to a brightness given in percent, as a Runnable that can be
 * posted.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.SingleCoolCtrlFragment;

public class SeekBarPositionTask implements Runnable {
    public final SingleCoolCtrlFragment fragment;
    public final int brightness;

    public SeekBarPositionTask(SingleCoolCtrlFragment fragment, int brightness) {
        this.fragment = fragment;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        // Float division maps the percent onto the bar's 0..1 range, so 60 gives 0.6.
        fragment.mCustomSeekBar.setPosition(brightness / 100f);
    }
}
