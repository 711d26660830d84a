/*
 * Forwards a click to the fragment's CheckSelect with the index fixed at construction, so each
 * listener instance stands for one item position.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.BabyColorFragment;

public class ColorClickListener implements View.OnClickListener {
    public final BabyColorFragment fragment;
    public final int index;

    public ColorClickListener(BabyColorFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.CheckSelect(index);
    }
}
