/*
 * On a click, opens MoreActivity from the SwitchFragment. It passes a page_type of 7, the
 * fragment's mMeshAddress as mCurrMeshAddress, and true under ControlDeviceKeys.controlDeviceKey,
 * then starts the activity through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.MoreActivity;
import com.braralor.meshlamp.ui.fragment.devicedetails.SwitchFragment;

public class MoreClickListener implements View.OnClickListener {
    public final SwitchFragment fragment;

    public MoreClickListener(SwitchFragment switchFragment) {
        fragment = switchFragment;
    }

    @Override
    public void onClick(View v) {
        Intent moreIntent = new Intent(fragment.getActivity(), MoreActivity.class);
        moreIntent.putExtra("page_type", 7);
        moreIntent.putExtra("mCurrMeshAddress", fragment.mMeshAddress);
        moreIntent.putExtra(ControlDeviceKeys.controlDeviceKey, true);
        fragment.startActivity(moreIntent);
    }
}
