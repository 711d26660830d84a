package unnamed;

import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.adapter.GroupGridAdapter;
import com.ws.mesh.gwi.R;

/**
 * "On" on a group row: switches the group's devices on.
 */
public class GroupOpenListener implements View.OnClickListener {
    public final GroupGridAdapter adapter;
    public final GroupItem group;

    public GroupOpenListener(GroupGridAdapter adapter, GroupItem group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (!TelinkLightService.Instance().isLogin()) {
            UiUtils.postStatus(R.string.offline_reminder);
            return;
        }
        MeshCommands.sendCtrlD0Flag(group.meshAddress, true);
    }
}
