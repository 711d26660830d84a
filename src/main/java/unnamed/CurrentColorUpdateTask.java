package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.PwmDeviceCtrlFragment;

/**
 * Shows a colour report on the PWM page: RGB channels, picker, bars and brightness.
 */
public class CurrentColorUpdateTask implements Runnable {
    public final PwmDeviceCtrlFragment fragment;
    public final int red;
    public final int green;
    public final int blue;
    public final int brightness;

    public CurrentColorUpdateTask(PwmDeviceCtrlFragment fragment, int red, int green, int blue, int brightness) {
        this.fragment = fragment;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        fragment.mColorView.setPoint(UiUtils.rgbToHsv(red, green, blue));
        // The channel bars' listener takes the values and shows them.
        fragment.csbRed.setPosition(red / 255f);
        fragment.csbGreen.setPosition(green / 255f);
        fragment.csbBlue.setPosition(blue / 255f);
        fragment.tvBrightness.setText(brightness + "%");
        fragment.mCustomSeekBar.setPosition(brightness / 100f);
    }
}
