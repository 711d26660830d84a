/*
 * Sets the PWM page's label to 100% and its bar to the 1.0 end; nothing is sent to the lamp.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.PwmDeviceCtrlFragment;

/**
 * A group's PWM page starts at 100%.
 */
public class PwmFullBrightnessTask implements Runnable {
    public final PwmDeviceCtrlFragment fragment;

    public PwmFullBrightnessTask(PwmDeviceCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.tvBrightness.setText("100%");
        fragment.mCustomSeekBar.setPosition(1f);
    }
}
