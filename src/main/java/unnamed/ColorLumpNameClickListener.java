/*
 * On a click, makes the cursor of the fragment's mColorLumpName view visible and clears its hint
 * text.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.colorset.WarmSetFragment;

public class ColorLumpNameClickListener implements View.OnClickListener {
    public final WarmSetFragment fragment;

    public ColorLumpNameClickListener(WarmSetFragment warmSetFragment) {
        fragment = warmSetFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mColorLumpName.setCursorVisible(true);
        fragment.mColorLumpName.setHint("");
    }
}
