/*
 * Seek bar callback for a percent setting: the position becomes the fragment's whole-number
 * percent, is shown in the label, and onValueChange gets the release flag.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.colorset.OneSetFragment;
import com.braralor.meshlamp.views.CustomSeekBar;

public class ColorPositionListener implements CustomSeekBar.OnPositionChangedListener {
    public final OneSetFragment fragment;

    public ColorPositionListener(OneSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(float newPosition, boolean valueChange) {
        // The 0-to-1 position becomes a whole percent; the release (valueChange) always sends.
        fragment.color = (int) (newPosition * 100);
        // The cast truncates, so 0.999 shows 99% and only an exact 1.0 reaches 100%.
        fragment.mTvShow.setText(fragment.color + "%");
        fragment.onValueChange(valueChange);
    }
}
