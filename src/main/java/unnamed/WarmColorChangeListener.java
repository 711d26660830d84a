package unnamed;

import com.braralor.meshlamp.ui.fragment.colorset.WarmSetFragment;
import com.braralor.meshlamp.views.ColorPickView;

public class WarmColorChangeListener implements ColorPickView.OnColorChangedListener {
    public final WarmSetFragment fragment;

    public WarmColorChangeListener(WarmSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(float[] hsv, boolean fromUser) {
        // The distance from the centre (saturation 0..1) is the level 0..255, as WarmSetUpdater
        // reads it back.
        fragment.color = (int) (hsv[1] * 255);
        fragment.updateColor(fragment.color);
    }
}
