package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceFourCtrlFragment;

/**
 * Shows a reported brightness on the four-channel page; under 5 shows 0%.
 */
public class OnlineStatusTask implements Runnable {
    public final DeviceFourCtrlFragment fragment;
    public final int brightness;

    public OnlineStatusTask(DeviceFourCtrlFragment fragment, int brightness) {
        this.fragment = fragment;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        if (brightness < 5) {
            fragment.mTvCurrentBrightness.setText("0%");
            fragment.mCustomSeekBar.setPosition(0);
        } else {
            fragment.mTvCurrentBrightness.setText(brightness + "%");
            fragment.mCustomSeekBar.setPosition(brightness / 100f);
        }
    }
}
