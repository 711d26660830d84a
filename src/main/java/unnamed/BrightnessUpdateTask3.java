package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.WarmCoolCtrlFragment;

/**
 * Shows a reported brightness on the warm/cool page; under 5 shows 0%.
 */
public class BrightnessUpdateTask3 implements Runnable {
    public final WarmCoolCtrlFragment fragment;
    public final int brightness;

    public BrightnessUpdateTask3(WarmCoolCtrlFragment fragment, int brightness) {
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
