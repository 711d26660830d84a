package unnamed;

import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.experience.ExGroupGridAdapter;
import com.ws.mesh.gwi.R;

/**
 * "off" of the all-devices row: every lamp of the mesh off, only while logged in.
 */
public class AllGroupCloseListener implements View.OnClickListener {
    public final ExGroupGridAdapter adapter;

    public AllGroupCloseListener(ExGroupGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!TelinkLightService.Instance().isLogin()) {
            UiUtils.postStatus(R.string.offline_reminder);
            return;
        }
        MeshCommands.sendCtrlD0Flag(0xFFFF, false);
    }
}
