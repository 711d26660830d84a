/*
 * Back click of the network chooser: finishes the host activity, so the whole screen closes with
 * the fragment.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;

public class ChoseBackClickListener implements View.OnClickListener {
    public final ChoseNetworkFragment fragment;

    public ChoseBackClickListener(ChoseNetworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
