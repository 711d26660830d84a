/*
 * Colour picker callback for the three-channel RGB page: the picked HSV array is kept, converted
 * to red, green and blue channels, and then the fragment's updateColor runs with the user flag.
 */
package unnamed;

import android.graphics.Color;

import com.braralor.meshlamp.ui.fragment.devicedetails.ThreeRgbFragment;
import com.braralor.meshlamp.views.ColorPickView;

public class ColorPickChangeListener implements ColorPickView.OnColorChangedListener {
    public final ThreeRgbFragment fragment;

    public ColorPickChangeListener(ThreeRgbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(float[] hsv, boolean fromUser) {
        fragment.mHsb = hsv;
        int rgb = new MatrixBitmapFactory.HsvColor(hsv[0], hsv[1], hsv[2]).getColor();
        fragment.mRedValues = Color.red(rgb);
        fragment.mGreenValues = Color.green(rgb);
        fragment.mBlueValues = Color.blue(rgb);
        // Colour mode has no warm or cold share, so both white channels are cleared.
        fragment.mWarmValues = fragment.mColdVales = 0;
        fragment.updateColor(fromUser, 1);
    }
}
