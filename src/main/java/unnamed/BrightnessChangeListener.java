/*
 * Brightness bar of the four-control page: stores the position as a percent, shows it, and lets
 * the fragment act on it.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceFourCtrlFragment;
import com.braralor.meshlamp.views.CustomSeekBar;

public class BrightnessChangeListener implements CustomSeekBar.OnPositionChangedListener {
    public final DeviceFourCtrlFragment fragment;

    public BrightnessChangeListener(DeviceFourCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(float position, boolean valueChange) {
        // The cast truncates, so 0.999 gives 99 and only 1.0 gives 100.
        fragment.mLuminanceValues = (int) (position * 100);
        fragment.mTvCurrentBrightness.setText(fragment.mLuminanceValues + "%");
        fragment.onValueChange(valueChange);
    }
}
