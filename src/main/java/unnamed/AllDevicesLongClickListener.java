/*
 * Long-press handler that opens the content screen for all devices when the mesh service reports a
 * login, and otherwise posts an offline reminder.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.experience.ExGroupGridAdapter;
import com.ws.mesh.gwi.R;

public class AllDevicesLongClickListener implements View.OnLongClickListener {

    public final ExGroupGridAdapter adapter;

    public AllDevicesLongClickListener(ExGroupGridAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!TelinkLightService.Instance().isLogin()) {
            UiUtils.postStatus(R.string.offline_reminder);
            // Returning false leaves the long press unconsumed, so the view may still treat the
            // release as a normal click.
            return false;
        }
        Intent intent = new Intent(adapter.mContext, ContentActivity.class);
        // 0xFFFF is sent as the address, paired with the all-devices title.
        intent.putExtra("mCurrMeshAddress", 0xFFFF);
        intent.putExtra("name", adapter.mContext.getString(R.string.all_device));
        intent.putExtra("page_type", false);
        adapter.mContext.startActivity(intent);

        return true;
    }
}
