/*
 * Click handler that passes the clicked view to the switch fragment's popWindow method.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.devicedetails.SwitchFragment;

public class PopWindowClickListener implements View.OnClickListener {
    public final SwitchFragment mFragment;

    public PopWindowClickListener(SwitchFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.popWindow(v);
    }
}
