/*
 * Closes the screen hosting WarmSetFragment on any click by finishing the fragment's activity.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.colorset.WarmSetFragment;

public class WarmSetCloseListener implements View.OnClickListener {

    public final WarmSetFragment fragment;

    public WarmSetCloseListener(WarmSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
