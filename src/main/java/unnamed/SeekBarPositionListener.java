/*
 * Turns the warm/cool page's brightness bar position into a whole percent, shows it, and passes
 * the listener's flag on to onValueChange.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.WarmCoolCtrlFragment;
import com.braralor.meshlamp.views.CustomSeekBar;

public class SeekBarPositionListener implements CustomSeekBar.OnPositionChangedListener {
    public final WarmCoolCtrlFragment fragment;

    public SeekBarPositionListener(WarmCoolCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(float position, boolean flag) {
        // The cast truncates, so 0.456 gives 45 and only 1.0 gives 100.
        fragment.mLuminanceValues = (int) (position * 100);
        fragment.mTvCurrentBrightness.setText(fragment.mLuminanceValues + "%");
        fragment.onValueChange(flag);
    }
}
