package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.experience.ExDeviceGridAdapter;
import com.telink.bluetooth.light.ConnectionStatus;
import com.ws.mesh.gwi.R;

/**
 * Long press on a device cell: opens the device page, as DevicePressListener.onPressDown does; an
 * offline device only shows the offline reminder.
 */
public class DeviceLongClickListener implements View.OnLongClickListener {
    public final ExDeviceGridAdapter adapter;
    public final ConnectionStatus status;
    public final int meshAddress;
    public final int brightness;

    public DeviceLongClickListener(ExDeviceGridAdapter adapter, ConnectionStatus status, int meshAddress, int brightness) {
        this.adapter = adapter;
        this.status = status;
        this.meshAddress = meshAddress;
        this.brightness = brightness;
    }

    @Override
    public boolean onLongClick(View v) {
        if (status == ConnectionStatus.OFFLINE) {
            UiUtils.postStatus(R.string.offline_reminder);
            return false;
        }
        Intent intent = new Intent(adapter.mContext, ContentActivity.class);
        intent.putExtra("mCurrMeshAddress", meshAddress);
        intent.putExtra("page_type", 0);
        intent.putExtra("brightness", brightness);
        adapter.mContext.startActivity(intent);
        return true;
    }
}
