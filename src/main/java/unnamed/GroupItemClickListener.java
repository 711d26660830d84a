package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.ws.mesh.gwi.R;

/**
 * "Control" on a row of the group list, or a long press on its "more" button: opens the control
 * page of the row's address (0xFFFF for all devices, or a group) while logged in to the mesh;
 * otherwise only the offline reminder shows and the long press is not consumed.
 */
public class GroupItemClickListener implements View.OnClickListener, View.OnLongClickListener {
    public final Context context;
    public final int meshAddress;
    public final String name;

    public GroupItemClickListener(Context context, int meshAddress, String name) {
        this.context = context;
        this.meshAddress = meshAddress;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        if (TelinkLightService.Instance().isLogin()) {
            Intent intent = new Intent(context, ContentActivity.class);
            intent.putExtra("mCurrMeshAddress", meshAddress);
            intent.putExtra("name", name);
            intent.putExtra("page_type", false);
            context.startActivity(intent);
        } else {
            UiUtils.postStatus(R.string.offline_reminder);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        onClick(v);
        return TelinkLightService.Instance().isLogin();
    }
}
