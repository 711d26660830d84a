/*
 * Toggles membership of the device at the fragment's mesh address in group 0x8003, sending the add
 * or remove command and switching the key-three image to match the new state.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;
import com.ws.mesh.gwi.R;

public class KeyThreeClickListener implements View.OnClickListener {
    public final ChangeInfoFragment fragment;

    public KeyThreeClickListener(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before the branch, so a device that was outside the group is now
        // added and one inside is removed.
        fragment.mBelongKeyThree = !fragment.mBelongKeyThree;
        if (fragment.mBelongKeyThree) {
            MeshCommands.addToGroup(fragment.meshAddress, 0x8003);
            fragment.mIvCtrlThree.setImageResource(R.drawable.device_set_group_selected);
        } else {
            MeshCommands.removeFromGroup(fragment.meshAddress, 0x8003);
            fragment.mIvCtrlThree.setImageResource(R.drawable.icon_single_unselected);
        }
    }
}
