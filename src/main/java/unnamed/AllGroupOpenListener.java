package unnamed;

import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.experience.ExGroupGridAdapter;
import com.ws.mesh.gwi.R;

/**
 * "on" of the all-devices row: every lamp of the mesh on, only while logged in.
 */
public class AllGroupOpenListener implements View.OnClickListener {
    public final ExGroupGridAdapter adapter;

    public AllGroupOpenListener(ExGroupGridAdapter adapter) {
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
