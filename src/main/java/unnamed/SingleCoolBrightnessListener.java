/*
 * Shows the single-channel page's brightness bar position as a whole percent and passes
 * valueChange on to onValueChange.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.SingleCoolCtrlFragment;
import com.braralor.meshlamp.views.CustomSeekBar;

public class SingleCoolBrightnessListener implements CustomSeekBar.OnPositionChangedListener {
    public final SingleCoolCtrlFragment fragment;

    public SingleCoolBrightnessListener(SingleCoolCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(float position, boolean valueChange) {
        // The truncating cast shows 0.999 as 99%; only a full bar shows 100%.
        fragment.mLuminanceValues = (int) (position * 100);
        fragment.mTvCurrentBrightness.setText(fragment.mLuminanceValues + "%");
        fragment.onValueChange(valueChange);
    }
}
