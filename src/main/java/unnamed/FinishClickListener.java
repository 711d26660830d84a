/*
 * Click handler that finishes the activity hosting the ControlTimeEditFragment; getActivity()
 * returns null once the fragment is detached, so the fragment must still be attached.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

public class FinishClickListener implements View.OnClickListener {
    public final ControlTimeEditFragment fragment;

    public FinishClickListener(ControlTimeEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }

}
