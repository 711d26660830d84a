/*
 * Handles press gestures on one device tile, using the status, address, type and brightness
 * captured when the listener was made. A press-down opens a detail screen chosen by device type, a
 * press-up sends a command and schedules a follow-up task, and a cancelled press toggles the
 * device on or off. An offline device gets a reminder instead of a command.
 */
package unnamed;

import android.content.Intent;

import com.telink.bluetooth.light.ConnectionStatus;
import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.activity.ThirdContentActivity;
import com.braralor.meshlamp.ui.adapter.DeviceGridAdapter;
import com.braralor.meshlamp.ui.adapter.DeviceViewHolder;
import com.braralor.meshlamp.views.CustomClickImageView;
import com.ws.mesh.gwi.R;

public class DeviceClickListener implements CustomClickImageView.OnPressEventListener {
    public final DeviceGridAdapter adapter;
    public final DeviceViewHolder holder;
    public final int meshAddress;
    public final int deviceType;
    public final ConnectionStatus status;
    public final MeshDevice item;
    public final int brightness;

    public DeviceClickListener(DeviceGridAdapter adapter, DeviceViewHolder holder, ConnectionStatus status, int meshAddress, int deviceType, MeshDevice item, int brightness) {
        this.adapter = adapter;
        this.holder = holder;
        this.status = status;
        this.meshAddress = meshAddress;
        this.deviceType = deviceType;
        this.item = item;
        this.brightness = brightness;
    }

    @Override
    public void onPressDown() {
        // The shift keeps the high byte, so 0xa812 >> 8 = 0xa8; both 0xa8 and 0xa7 open page 6
        // without an offline check, differing only in is_switch.
        if (deviceType >> 8 == 0xa8) {
            Intent intent = new Intent(adapter.mContext, ThirdContentActivity.class);
            intent.putExtra("page_type", 6);
            intent.putExtra("mCurrMeshAddress", meshAddress);
            intent.putExtra("connect_status", status.getValue());
            intent.putExtra("is_switch", false);
            adapter.mContext.startActivity(intent);
        } else if (deviceType >> 8 == 0xa7) {
            Intent intent = new Intent(adapter.mContext, ThirdContentActivity.class);
            intent.putExtra("page_type", 6);
            intent.putExtra("mCurrMeshAddress", meshAddress);
            intent.putExtra("connect_status", status.getValue());
            intent.putExtra("is_switch", true);
            adapter.mContext.startActivity(intent);
        } else if (deviceType == 0xc100) {
            // An account named "MeshLamp" gets only the login reminder and no screen.
            if (CachePrefs.getUserAccount().equals("MeshLamp")) {
                UiUtils.postText(AppState.application.getString(R.string.login_reminder));
                return;
            }
            if (!TelinkLightService.Instance().isLogin() || item.connectionStatus == ConnectionStatus.OFFLINE) {
                UiUtils.postStatus(R.string.offline_reminder);
                return;
            }
            Intent intent = new Intent(adapter.mContext, ThirdContentActivity.class);
            intent.putExtra("page_type", 4);
            intent.putExtra("mCurrMeshAddress", meshAddress);
            adapter.mContext.startActivity(intent);
        } else {
            // Every remaining type needs a status other than OFFLINE and opens page 0 of
            // ContentActivity with the brightness.
            if (status == ConnectionStatus.OFFLINE) {
                UiUtils.postStatus(R.string.offline_reminder);
                return;
            }
            Intent intent = new Intent(adapter.mContext, ContentActivity.class);
            intent.putExtra("mCurrMeshAddress", meshAddress);
            intent.putExtra("page_type", 0);
            intent.putExtra("brightness", brightness);
            adapter.mContext.startActivity(intent);
        }
    }

    @Override
    public void onPressUp() {
        if (status == ConnectionStatus.OFFLINE) {
            UiUtils.postStatus(R.string.offline_reminder);
            return;
        }
        MeshCommands.sendCtrlD0(meshAddress);
        // The follow-up runs 300 ms after the command, through the shared scheduler.
        TaskScheduler.getInstance().postDelayed(new PressUpDelayedTask(this), 300L);
    }

    @Override
    public void onPressCancel() {
        UiUtils.pulseView(holder.mDeviceIcon);
        if (status == ConnectionStatus.OFFLINE) {
            UiUtils.postStatus(R.string.offline_reminder);
            return;
        }
        // Sends the opposite of the captured state: ON sends false, OFF sends true, and any other
        // status sends nothing.
        if (status == ConnectionStatus.ON) {
            MeshCommands.sendCtrlD0Flag(meshAddress, false);
        } else if (status == ConnectionStatus.OFF) {
            MeshCommands.sendCtrlD0Flag(meshAddress, true);
        }
    }
}
