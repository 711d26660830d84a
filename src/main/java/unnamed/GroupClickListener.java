/*
 * Click handler for a group tile that opens ContentActivity for that group, passing its mesh
 * address and name. It does this only while the light service reports a login; otherwise it posts
 * the offline reminder and opens nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.experience.ExGroupGridAdapter;
import com.ws.mesh.gwi.R;

/**
 * 点击后 进入组具体设置页面
 */

public class GroupClickListener implements View.OnClickListener {
    public final ExGroupGridAdapter adapter;
    public final GroupItem group;

    public GroupClickListener(ExGroupGridAdapter adapter, GroupItem group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (TelinkLightService.Instance().isLogin()) {
            // The activity is started from the adapter's context, so the listener needs no
            // activity reference of its own.
            Intent intent = new Intent(adapter.mContext, ContentActivity.class);
            //传递组mesh地址和组名
            intent.putExtra("mCurrMeshAddress", group.meshAddress);
            intent.putExtra("name", group.groupName);
            intent.putExtra("page_type", false);
            adapter.mContext.startActivity(intent);
        } else {
            UiUtils.postStatus(R.string.offline_reminder);
        }
    }
}
