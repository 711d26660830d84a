/*
 * Runnable that shows a brightness percentage on the RGB fragment's label and moves its seek bar
 * to match.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.ThreeRgbFragment;

/**
 * 更新亮度
 */
public class ThreeRgbBrightnessUpdateTask implements Runnable {
    public final ThreeRgbFragment fragment;
    public final int brightness;

    public ThreeRgbBrightnessUpdateTask(ThreeRgbFragment fragment, int brightness) {
        this.fragment = fragment;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        // Values under 5 show as off: 3 displays "0%" at position 0, while 40 displays "40%" at
        // position 0.4.
        if (brightness < 5) {
            fragment.mTvCurrentBrightness.setText("0%");
            fragment.mCustomSeekBar.setPosition(0);
        } else {
            fragment.mTvCurrentBrightness.setText(brightness + "%");
            fragment.mCustomSeekBar.setPosition(brightness / 100f);
        }
    }
}
