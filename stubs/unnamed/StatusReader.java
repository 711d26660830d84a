package unnamed;

import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.bluetooth.light.NotificationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Telink BLE SDK's online-status parser: reads the 0xDC notification, four bytes
 * a lamp (mesh address, flags, brightness, reserved), into one LightStatus a lamp.
 */
public class StatusReader extends NotificationParser<List<StatusReader.LightStatus>> {

    public static StatusReader create() {
        return new StatusReader();
    }

    @Override
    public byte getCode() {
        return (byte) 0xDC;
    }

    @Override
    public List<LightStatus> parse(NotificationInfo info) {
        List<LightStatus> list = new ArrayList<>();
        for (int i = 0; i + 3 < info.params.length; i += 4) {
            LightStatus status = new LightStatus();
            status.meshAddress = info.params[i] & 0xFF;
            status.flags = info.params[i + 1] & 0xFF;
            status.brightness = info.params[i + 2] & 0xFF;
            status.connectionStatus = status.flags == 0 ? ConnectionStatus.OFFLINE
                    : status.brightness > 0 ? ConnectionStatus.ON : ConnectionStatus.OFF;
            list.add(status);
        }
        return list;
    }

    public static class LightStatus {
        public int meshAddress;
        public int brightness;
        public int flags;
        public ConnectionStatus connectionStatus;
    }
}
