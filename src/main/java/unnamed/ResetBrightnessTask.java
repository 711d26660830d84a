/*
 * Runnable that resets the brightness label to 100% and moves the seek bar to 1.0, which is the
 * 100 percent value divided by 100.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceFourCtrlFragment;

public class ResetBrightnessTask implements Runnable {
    public final DeviceFourCtrlFragment fragment;

    public ResetBrightnessTask(DeviceFourCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mTvCurrentBrightness.setText("100%");
        fragment.mCustomSeekBar.setPosition(100f / 100f);
    }
}
