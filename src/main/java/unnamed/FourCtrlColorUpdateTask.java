/*
 * Holds one colour and brightness reading captured at construction and, when run, writes it into
 * the fragment's HSV state, colour picker point and seek bar.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceFourCtrlFragment;

/**
 * Shows a colour report on the four-channel page: picker point and brightness bar.
 */
public class FourCtrlColorUpdateTask implements Runnable {
    public final DeviceFourCtrlFragment fragment;
    public final int red;
    public final int green;
    public final int blue;
    public final int brightness;

    public FourCtrlColorUpdateTask(DeviceFourCtrlFragment fragment, int red, int green, int blue, int brightness) {
        this.fragment = fragment;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        // The RGB triple becomes HSV and is kept in mHsb, which the colour view then reads to
        // place its point.
        fragment.mHsb = UiUtils.rgbToHsv(red, green, blue);
        fragment.mColorView.setPoint(fragment.mHsb);
        // Brightness is taken as a percentage: for example, 50 becomes 0.5 on the bar.
        fragment.mCustomSeekBar.setPosition(brightness / 100f);
    }
}
