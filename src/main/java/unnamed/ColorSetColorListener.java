/*
 * Color-picker callback: each change builds a color from the three HSV components, stores it in
 * the color-set fragment's color field, then passes that stored value to updateColor.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.colorset.ColorSetFragment;
import com.braralor.meshlamp.views.ColorPickView;

public class ColorSetColorListener implements ColorPickView.OnColorChangedListener {
    public final ColorSetFragment fragment;

    public ColorSetColorListener(ColorSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(float[] hsv, boolean fromUser) {
        fragment.color = new MatrixBitmapFactory.HsvColor(hsv[0], hsv[1], hsv[2]).getColor();
        fragment.updateColor(fragment.color);
    }
}
