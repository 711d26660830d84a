/*
 * Brightness bar of the three-RGB page: turns the position into a percent label and hands the
 * change to the fragment.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.ThreeRgbFragment;
import com.braralor.meshlamp.views.CustomSeekBar;

public class BrightnessPositionListener implements CustomSeekBar.OnPositionChangedListener {
    public final ThreeRgbFragment fragment;

    public BrightnessPositionListener(ThreeRgbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(float position, boolean valueChange) {
        // The cast truncates, so position 0.456 becomes 45, not 46.
        fragment.mLuminanceValues = (int) (position * 100);
        fragment.mTvCurrentBrightness.setText(fragment.mLuminanceValues + "%");
        fragment.onValueChange(valueChange);
    }
}
