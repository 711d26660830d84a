/*
 * Click handler that opens InfoChangeActivity for the SwitchFragment's device, passing its
 * mMeshAddress as "mCurrMeshAddress" and 2 as "page_type"; DevicePressListener uses the same keys
 * with page type 0 for ContentActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.InfoChangeActivity;
import com.braralor.meshlamp.ui.fragment.devicedetails.SwitchFragment;

public class OpenInfoChangeListener implements View.OnClickListener {
    public final SwitchFragment fragment;

    public OpenInfoChangeListener(SwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), InfoChangeActivity.class);
        intent.putExtra("mCurrMeshAddress", fragment.mMeshAddress);
        intent.putExtra("page_type", 2);
        fragment.startActivity(intent);
    }
}
