/*
 * Toggles membership of the device at the fragment's mesh address in group 0x8004, sending the add
 * or remove command and switching the key-four image to match the new state.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;
import com.ws.mesh.gwi.R;

public class KeyFourClickListener implements View.OnClickListener {
    public final ChangeInfoFragment fragment;

    public KeyFourClickListener(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Flipping first means the branch below acts on the new state: true adds the device to the
        // group, false removes it.
        fragment.mBelongKeyFour = !fragment.mBelongKeyFour;
        if (fragment.mBelongKeyFour) {
            MeshCommands.addToGroup(fragment.meshAddress, 0x8004);
            fragment.mIvCtrlFour.setImageResource(R.drawable.device_set_group_selected);
        } else {
            MeshCommands.removeFromGroup(fragment.meshAddress, 0x8004);
            fragment.mIvCtrlFour.setImageResource(R.drawable.icon_single_unselected);
        }
    }
}
