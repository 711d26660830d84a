/*
 * Toggles membership of the device at the fragment's mesh address in group 0x8002, sending the add
 * or remove command and switching the key-two image to match the new state.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;
import com.ws.mesh.gwi.R;

public class KeyTwoClickListener implements View.OnClickListener {
    public final ChangeInfoFragment fragment;

    public KeyTwoClickListener(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The branch reads the flag after the flip, so each click alternates between adding the
        // device to the group and removing it.
        fragment.mBelongKeyTwo = !fragment.mBelongKeyTwo;
        if (fragment.mBelongKeyTwo) {
            MeshCommands.addToGroup(fragment.meshAddress, 0x8002);
            fragment.mIvCtrlKeyTwo.setImageResource(R.drawable.device_set_group_selected);
        } else {
            MeshCommands.removeFromGroup(fragment.meshAddress, 0x8002);
            fragment.mIvCtrlKeyTwo.setImageResource(R.drawable.icon_single_unselected);
        }
    }
}
