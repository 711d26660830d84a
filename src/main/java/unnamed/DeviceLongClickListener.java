package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.experience.ExDeviceGridAdapter;
import com.telink.bluetooth.light.ConnectionStatus;

/**
 * Long press on a device cell: what DevicePressListener.onPressDown does (the device page opens;
 * an offline device only shows the offline reminder).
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
        new DevicePressListener(adapter, null, status, null, meshAddress, brightness).onPressDown();
        return status != ConnectionStatus.OFFLINE;
    }
}
