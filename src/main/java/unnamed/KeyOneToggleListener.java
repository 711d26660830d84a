/*
 * Toggles whether the fragment's device belongs to group 0x8001, sending the add or remove command
 * and swapping the icon to match.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;
import com.ws.mesh.gwi.R;

public class KeyOneToggleListener implements View.OnClickListener {
    public final ChangeInfoFragment fragment;

    public KeyOneToggleListener(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Flipped first, so the new value picks the branch: false becomes true and the device is
        // added.
        fragment.mBelongKeyOne = !fragment.mBelongKeyOne;
        if (fragment.mBelongKeyOne) {
            MeshCommands.addToGroup(fragment.meshAddress, 0x8001);
            fragment.mIvCtrlKeyOne.setImageResource(R.drawable.device_set_group_selected);
        } else {
            MeshCommands.removeFromGroup(fragment.meshAddress, 0x8001);
            fragment.mIvCtrlKeyOne.setImageResource(R.drawable.icon_single_unselected);
        }
    }
}
