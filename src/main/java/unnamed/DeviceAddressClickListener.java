package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class DeviceAddressClickListener implements View.OnClickListener {
    public final ChangeInfoFragment fragment;

    public DeviceAddressClickListener(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Sends C7 to the mesh address the fragment currently holds.
        MeshCommands.sendCtrlC7(fragment.meshAddress);
    }
}
