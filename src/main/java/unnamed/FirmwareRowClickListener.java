/*
 * Handles a tap on the firmware row of the change-info fragment by sending a C7 control command to
 * its mesh address and then opening the OTA activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.DeviceOTAActivity;
import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class FirmwareRowClickListener implements View.OnClickListener {
    public final ChangeInfoFragment fragment;

    public FirmwareRowClickListener(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment must be attached, since getActivity supplies the intent's context.
        MeshCommands.sendCtrlC7(fragment.meshAddress);
        // The firmware row also opens the update screen for this lamp and its current version.
        Intent intent = new Intent(fragment.getActivity(), DeviceOTAActivity.class);
        intent.putExtra("mCurrMeshAddress", fragment.meshAddress);
        intent.putExtra("firmware", fragment.mCurrVersion);
        fragment.startActivity(intent);
    }
}
