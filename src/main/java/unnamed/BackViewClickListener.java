/*
 * Back click on the switch page: finishes the fragment's host activity, closing the whole screen.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.devicedetails.SwitchFragment;

public class BackViewClickListener implements View.OnClickListener {
    public final SwitchFragment fragment;

    public BackViewClickListener(SwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
