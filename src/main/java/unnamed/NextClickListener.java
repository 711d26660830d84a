/*
 * Forwards a click to the fragment's Next method, where all the work is done.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.BabyColorFragment;

public class NextClickListener implements View.OnClickListener {
    public final BabyColorFragment fragment;

    public NextClickListener(BabyColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.Next();
    }
}
