package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.ThreeRgbFragment;

/**
 * 更新颜色
 */
public class ColorUpdateTask implements Runnable {
    public final int brightness;
    public final int value;
    public final int saturation;
    public final int hue;
    public final ThreeRgbFragment fragment;

    public ColorUpdateTask(ThreeRgbFragment fragment, int hue, int saturation, int value, int brightness) {
        this.fragment = fragment;
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        // mHsb is recomputed before setPoint, which reads it.
        fragment.mHsb = UiUtils.rgbToHsv(hue, saturation,value);
        fragment.mColorView.setPoint(fragment.mHsb);
        // Brightness is scaled from percent to 0..1, so 75 gives 0.75.
        fragment.mCustomSeekBar.setPosition(brightness / 100f);
    }
}
