/*
 * Mirrors a color-picker change into the PWM control fragment: the new hue, saturation and
 * brightness become RGB values, the warm and cold channels are cleared and every slider is moved
 * to match before updateColor is called.
 */
package unnamed;

import android.graphics.Color;

import com.braralor.meshlamp.ui.fragment.devicedetails.PwmDeviceCtrlFragment;
import com.braralor.meshlamp.views.ColorPickView;

public class ColorPickListener implements ColorPickView.OnColorChangedListener {
    public final PwmDeviceCtrlFragment fragment;

    public ColorPickListener(PwmDeviceCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(float[] newHsb, boolean valueChange) {
        fragment.mHsb = newHsb;
        MatrixBitmapFactory.HsvColor hsv = new MatrixBitmapFactory.HsvColor(fragment.mHsb[0], fragment.mHsb[1], fragment.mHsb[2]);
        int color = hsv.getColor();
        fragment.mRedValues = Color.red(color);
        fragment.mGreenValues = Color.green(color);
        fragment.mBlueValues = Color.blue(color);
        fragment.mColdVales = 0;
        fragment.mWarmValues = 0;
        // Sliders take a 0 to 1 fraction, so a channel of 255 maps to 1.0 and 128 to about 0.502.
        fragment.csbRed.setPosition(fragment.mRedValues / 255.0f);
        fragment.csbGreen.setPosition(fragment.mGreenValues / 255.0f);
        fragment.csbBlue.setPosition(fragment.mBlueValues / 255.0f);
        fragment.csbWarm.setPosition(0.0f);
        fragment.csbCold.setPosition(0.0f);
        fragment.updateColor(valueChange, 1);
    }


}
