/*
 * Handles press events on a device icon in the experience grid, using the connection status
 * captured at construction. Press down opens ContentActivity with the address, page type 0 and
 * brightness. Release posts the login reminder text. Cancel pulses the icon and toggles the
 * device's local on or off state and icon. An offline status stops press down and cancel with an
 * offline reminder.
 */
package unnamed;

import android.content.Intent;

import com.telink.bluetooth.light.ConnectionStatus;
import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.adapter.DeviceViewHolder;
import com.braralor.meshlamp.ui.experience.ExDeviceGridAdapter;
import com.braralor.meshlamp.views.CustomClickImageView;
import com.ws.mesh.gwi.R;

public class DevicePressListener implements CustomClickImageView.OnPressEventListener {
    public final MeshDevice device;
    public final int meshAddress;
    public final ExDeviceGridAdapter adapter;
    public final DeviceViewHolder holder;
    /**
     * A snapshot: the handlers test this field, not device.connectionStatus, so a toggle made by
     * onPressCancel does not change it.
     */
    public final ConnectionStatus status;
    public final int brightness;

    public DevicePressListener(ExDeviceGridAdapter adapter, DeviceViewHolder holder, ConnectionStatus
            status, MeshDevice device, int meshAddress, int brightness) {
        this.adapter = adapter;
        this.holder = holder;
        this.status = status;
        this.device = device;
        this.meshAddress = meshAddress;
        this.brightness = brightness;
    }

    @Override
    public void onPressDown() {
        if (status == ConnectionStatus.OFFLINE) {
            UiUtils.postStatus(R.string.offline_reminder);
            return;
        } else {
            Intent intent = new Intent(adapter.mContext, ContentActivity.class);
            intent.putExtra("mCurrMeshAddress", meshAddress);
            intent.putExtra("page_type", 0);
            intent.putExtra("brightness", brightness);
            adapter.mContext.startActivity(intent);
        }

    }

    @Override
    public void onPressUp() {
        // Posted on every release, whatever the status.
        UiUtils.postText(adapter.mContext.getString(R.string.login_remind));
    }

    @Override
    public void onPressCancel() {
        // The pulse runs before the offline check, so offline icons still animate.
        UiUtils.pulseView(holder.mDeviceIcon);
        if (status == ConnectionStatus.OFFLINE) {
            UiUtils.postStatus(R.string.offline_reminder);
            return;
        }
        // Toggle: device.connectionStatus is flipped before getDeviceIcon(device) runs, and its result is
        // stored as iconRes. Any status other than ON, OFF or OFFLINE changes nothing but
        // still refreshes the list.
        if (status == ConnectionStatus.ON) {
            device.connectionStatus = ConnectionStatus.OFF;
            device.iconRes = adapter.getDeviceIcon(device);
        } else if (status == ConnectionStatus.OFF) {
            device.connectionStatus = ConnectionStatus.ON;
            device.iconRes = adapter.getDeviceIcon(device);
        }
        adapter.notifyDataSetChanged();
    }
}
