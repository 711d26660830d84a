package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.experience.ExGroupGridAdapter;
import com.ws.mesh.gwi.R;

/**
 * Long press on a group row: opens the group's page while logged in, as GroupClickListener does.
 */
public class GroupLongClickListener2 implements View.OnLongClickListener {
    public final ExGroupGridAdapter adapter;
    public final GroupItem group;

    public GroupLongClickListener2(ExGroupGridAdapter adapter, GroupItem group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!TelinkLightService.Instance().isLogin()) {
            UiUtils.postStatus(R.string.offline_reminder);
            return false;
        }
        Intent intent = new Intent(adapter.mContext, ContentActivity.class);
        intent.putExtra("mCurrMeshAddress", group.meshAddress);
        intent.putExtra("name", group.groupName);
        intent.putExtra("page_type", false);
        adapter.mContext.startActivity(intent);
        return true;
    }
}
