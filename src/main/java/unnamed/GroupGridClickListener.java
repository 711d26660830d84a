package unnamed;

import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.adapter.GroupGridAdapter;
import com.ws.mesh.gwi.R;

/**
 * "On" on the all-devices row: switches every device on (GroupGridClickListener2 is "off").
 */
public class GroupGridClickListener implements View.OnClickListener {
    public final GroupGridAdapter adapter;

    public GroupGridClickListener(GroupGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!TelinkLightService.Instance().isLogin()) {
            UiUtils.postStatus(R.string.offline_reminder);
            return;
        }
        MeshCommands.sendCtrlD0Flag(0xFFFF, true);
    }
}
