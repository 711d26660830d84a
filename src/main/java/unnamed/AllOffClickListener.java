/*
 * Handles the all-off button of the group grid by sending a control command with address 0xFFFF
 * and flag false.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.adapter.GroupGridAdapter;
import com.ws.mesh.gwi.R;

public class AllOffClickListener implements View.OnClickListener {
    public final GroupGridAdapter adapter;

    public AllOffClickListener(GroupGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Without a login, only an offline reminder is posted and no command is sent.
        if (!TelinkLightService.Instance().isLogin()) {
            UiUtils.postStatus(R.string.offline_reminder);
            return;
        }
        MeshCommands.sendCtrlD0Flag(0xFFFF, false);
    }
}
