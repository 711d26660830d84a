/*
 * Click handler that finishes the activity hosting the baby-color fragment.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.BabyColorFragment;

public class BabyColorBackListener implements View.OnClickListener {
    public final BabyColorFragment fragment;

    public BabyColorBackListener(BabyColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Needs the fragment attached, as getActivity's result is used directly.
        fragment.getActivity().finish();
    }
}
