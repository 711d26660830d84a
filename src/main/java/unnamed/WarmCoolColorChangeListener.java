package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.WarmCoolCtrlFragment;
import com.braralor.meshlamp.views.ColorPickView;

/**
 * Picker of the warm/cool page: the saturation is the cold share, warm gets the rest of 255.
 */
public class WarmCoolColorChangeListener implements ColorPickView.OnColorChangedListener {
    public final WarmCoolCtrlFragment fragment;

    public WarmCoolColorChangeListener(WarmCoolCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(float[] hsv, boolean fromUser) {
        fragment.mRedValues = fragment.mGreenValues = fragment.mBlueValues = 0;
        fragment.mColdVales = (int) (hsv[1] * 255);
        fragment.mWarmValues = 255 - fragment.mColdVales;
        fragment.updateColor(fromUser, 1);
    }
}
