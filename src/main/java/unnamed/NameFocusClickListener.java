/*
 * On a tap of the colour name field, it shows the cursor and clears the hint, so the placeholder
 * no longer shows while the user types.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.colorset.OneSetFragment;

public class NameFocusClickListener implements View.OnClickListener {
    public final OneSetFragment fragment;

    public NameFocusClickListener(OneSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mColorLumpName.setCursorVisible(true);
        fragment.mColorLumpName.setHint("");
    }
}
