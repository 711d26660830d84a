package unnamed;

import android.util.SparseArray;

import com.telink.bluetooth.light.ConnectionStatus;

/**
 * One device of the current mesh (a row of the device table), the values of AppState.lights.
 */
public class MeshDevice {
    public int meshAddress;
    public int deviceType;
    public String name;
    public int brightness;
    public int red;
    public int green;
    public int blue;
    public int warm;
    public int cold;
    public int flags;
    public int power;
    public int iconRes;
    public int sortOrder;
    /**
     * The "macaddress" column: the scan's extra info or the PWM/QR JSON.
     */
    public String macAddress;
    public String firmware;
    public String meshName;
    /**
     * OFFLINE until the mesh reports the device.
     */
    public ConnectionStatus connectionStatus = ConnectionStatus.OFFLINE;
    public DayNightBean dayNightBean;
    public SparseArray<AlarmInfo> alarms = new SparseArray<>();
    public SparseArray<Object> itemArray;

    /**
     * Sets the icon from the type and the connection status.
     */
    public void update() {
        iconRes = DeviceIconResolver.getDeviceIcon(this);
    }
}
