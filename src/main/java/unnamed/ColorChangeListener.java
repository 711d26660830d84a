package unnamed;

import android.graphics.Color;

import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceFourCtrlFragment;
import com.braralor.meshlamp.views.ColorPickView;

/**
 * Picker of the four-channel page: in colour mode the picked hue gives the RGB channels, in white
 * mode the saturation is the cold share.
 */
public class ColorChangeListener implements ColorPickView.OnColorChangedListener {
    public final DeviceFourCtrlFragment fragment;

    public ColorChangeListener(DeviceFourCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(float[] hsv, boolean fromUser) {
        if (fragment.isColor) {
            fragment.mHsb = hsv;
            int rgb = new MatrixBitmapFactory.HsvColor(hsv[0], hsv[1], hsv[2]).getColor();
            fragment.mRedValues = Color.red(rgb);
            fragment.mGreenValues = Color.green(rgb);
            fragment.mBlueValues = Color.blue(rgb);
            fragment.mWarmValues = fragment.mColdVales = 0;
        } else {
            fragment.mRedValues = fragment.mGreenValues = fragment.mBlueValues = 0;
            fragment.mColdVales = (int) (hsv[1] * 255);
            fragment.mWarmValues = 255 - fragment.mColdVales;
        }
        fragment.updateColor(fromUser, 1);
    }
}
