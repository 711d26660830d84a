package unnamed;

import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.ws.mesh.gwi.R;

/**
 * "On"/"Off" of a row of the group list: switches the devices at the row's address (0xFFFF for
 * all devices, or a group) on or off; without a mesh login only the offline reminder shows.
 */
public class GroupSwitchListener implements View.OnClickListener {
    public final int meshAddress;
    public final boolean on;

    public GroupSwitchListener(int meshAddress, boolean on) {
        this.meshAddress = meshAddress;
        this.on = on;
    }

    @Override
    public void onClick(View v) {
        if (!TelinkLightService.Instance().isLogin()) {
            UiUtils.postStatus(R.string.offline_reminder);
            return;
        }
        MeshCommands.sendCtrlD0Flag(meshAddress, on);
    }
}
