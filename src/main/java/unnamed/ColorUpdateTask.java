/*
 * Runnable that copies a device's colour and brightness into the RGB fragment. The RGB triple is
 * converted to the fragment's stored HSV value and marked on the colour view, and the brightness
 * moves the seek bar.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.ThreeRgbFragment;

/**
 * 更新颜色
 */
public class ColorUpdateTask implements Runnable {
    public final int brightness;
    public final int blue;
    public final int green;
    public final int red;
    public final ThreeRgbFragment fragment;

    public ColorUpdateTask(ThreeRgbFragment fragment, int red, int green, int blue, int brightness) {
        this.fragment = fragment;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        fragment.mHsb = UiUtils.rgbToHsv(red, green, blue);
        fragment.mColorView.setPoint(fragment.mHsb);
        // Brightness is a percentage mapped onto the seek bar's 0–1 range, so 50 gives position
        // 0.5.
        fragment.mCustomSeekBar.setPosition(brightness / 100f);
    }
}
