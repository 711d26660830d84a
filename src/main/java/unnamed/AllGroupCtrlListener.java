package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.adapter.GroupGridAdapter;
import com.ws.mesh.gwi.R;

/**
 * "Control" on the all-devices row: opens the control page for every device (0xFFFF).
 */
public class AllGroupCtrlListener implements View.OnClickListener {

    public final GroupGridAdapter adapter;

    public AllGroupCtrlListener(GroupGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (!TelinkLightService.Instance().isLogin()) {
            UiUtils.postStatus(R.string.offline_reminder);
            return;
        }
        Intent intent = new Intent(adapter.mContext, ContentActivity.class);
        intent.putExtra("mCurrMeshAddress", 0xffff);
        intent.putExtra("name", adapter.mContext.getString(R.string.all_device));
        intent.putExtra("page_type", false);
        adapter.mContext.startActivity(intent);
    }
}
