/*
 * Opens ContentActivity for all devices when the view is clicked. It does so only while
 * TelinkLightService reports a login. Otherwise it posts the offline reminder and returns.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.experience.ExGroupGridAdapter;
import com.ws.mesh.gwi.R;

public class AllDevicesClickListener implements View.OnClickListener {

    public final ExGroupGridAdapter adapter;

    public AllDevicesClickListener(ExGroupGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Without a login no Intent is built and no activity starts.
        if (!TelinkLightService.Instance().isLogin()) {
            UiUtils.postStatus(R.string.offline_reminder);
            return;
        }

        Intent intent = new Intent(adapter.mContext, ContentActivity.class);
        // The fixed 0xffff address, the all-devices title and page_type false are the only extras
        // ContentActivity receives from this listener.
        intent.putExtra("mCurrMeshAddress", 0xffff);
        intent.putExtra("name", adapter.mContext.getString(R.string.all_device));
        intent.putExtra("page_type", false);
        adapter.mContext.startActivity(intent);
    }
}
