package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.adapter.GroupGridAdapter;
import com.ws.mesh.gwi.R;

/**
 * "Control" on a group row: opens the control page for the group's address.
 */
public class GroupItemClickListener implements View.OnClickListener {
    public final GroupGridAdapter adapter;
    public final GroupItem group;

    public GroupItemClickListener(GroupGridAdapter adapter, GroupItem group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (TelinkLightService.Instance().isLogin()) {
            Intent intent = new Intent(adapter.mContext, ContentActivity.class);
            intent.putExtra("mCurrMeshAddress", group.meshAddress);
            intent.putExtra("name", group.groupName);
            intent.putExtra("page_type", false);
            adapter.mContext.startActivity(intent);
        } else {
            UiUtils.postStatus(R.string.offline_reminder);
        }
    }
}
