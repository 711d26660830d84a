/*
 * When the color-set name field is tapped, shows its cursor and clears its hint so the user can
 * type a name.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.colorset.ColorSetFragment;

public class ColorSetNameClickListener implements View.OnClickListener {
    public final ColorSetFragment fragment;

    public ColorSetNameClickListener(ColorSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mColorLumpName.setCursorVisible(true);
        fragment.mColorLumpName.setHint("");
    }
}
