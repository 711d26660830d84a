/*
 * Turns seek bar moves on the PWM page into a percent, shows it in the label and passes the
 * valueChange flag on to the fragment's onValueChange.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.PwmDeviceCtrlFragment;
import com.braralor.meshlamp.views.CustomSeekBar;

public class PwmBrightnessChangeListener implements CustomSeekBar.OnPositionChangedListener {
    public final PwmDeviceCtrlFragment fragment;

    public PwmBrightnessChangeListener(PwmDeviceCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(float newPosition, boolean valueChange) {
        // Converts the 0-to-1 position to a whole percent by truncation, so 0.999 gives 99.
        fragment.mLuminanceValues = (int) (newPosition * 100);
        fragment.tvBrightness.setText(fragment.mLuminanceValues + "%");
        // Called after mLuminanceValues is set, so onValueChange sees the new percent.
        fragment.onValueChange(valueChange);
    }
}
