/*
 * Applies one reported brightness percent to the PWM page's label and seek bar. It touches views,
 * so it must run on the UI thread.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.PwmDeviceCtrlFragment;

/**
 * Shows a reported brightness on the PWM page; under 5 shows 0%.
 */
public class OnlineStatusUpdateTask implements Runnable {
    public final PwmDeviceCtrlFragment fragment;
    public final int brightness;

    public OnlineStatusUpdateTask(PwmDeviceCtrlFragment fragment, int brightness) {
        this.fragment = fragment;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        // Values below 5 count as off: a report of 3 shows 0% and puts the bar at 0.
        if (brightness < 5) {
            fragment.tvBrightness.setText("0%");
            fragment.mCustomSeekBar.setPosition(0);
        } else {
            fragment.tvBrightness.setText(brightness + "%");
            // The bar takes a fraction from 0 to 1, so 60 becomes 0.6.
            fragment.mCustomSeekBar.setPosition(brightness / 100f);
        }
    }
}
