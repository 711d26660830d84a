package unnamed;

import com.telink.bluetooth.light.DeviceInfo;
import com.telink.util.Event;

/**
 * Stand-in for the Telink BLE SDK's LeScanEvent: a lamp found by a scan, or the end of a scan.
 */
public class LeScanEvent extends Event<String> {

    public static final String LE_SCAN = "com.telink.bluetooth.light.EVENT_LE_SCAN";
    public static final String LE_SCAN_TIMEOUT = "com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT";

    private final DeviceInfo deviceInfo;

    public LeScanEvent(Object sender, String type, DeviceInfo deviceInfo) {
        super(sender, type);
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
