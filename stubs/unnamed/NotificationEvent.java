package unnamed;

import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Event;

import java.util.List;

/**
 * Stand-in for the Telink BLE SDK's NotificationEvent: a notification from a lamp. The status list
 * is parsed by the parser registered for the notification's opcode (StatusReader).
 */
public class NotificationEvent extends Event<String> {

    public static final String ONLINE_STATUS = "com.telink.bluetooth.light.EVENT_ONLINE_STATUS";
    public static final String GET_COLOR = "com.telink.bluetooth.light.EVENT_GET_COLOR";
    public static final String GET_GROUP = "com.telink.bluetooth.light.EVENT_GET_GROUP";
    public static final String GET_FIRMWARE = "com.telink.bluetooth.light.EVENT_GET_FIRMWARE";
    public static final String GET_DEVICE_TYPE = "com.telink.bluetooth.light.GET_DEVICE_TYPE";

    private final NotificationInfo info;

    public NotificationEvent(Object sender, String type, NotificationInfo info) {
        super(sender, type);
        this.info = info;
    }

    public NotificationInfo getNotificationInfo() {
        return info;
    }

    @SuppressWarnings("unchecked")
    public List<StatusReader.LightStatus> getStatusList() {
        return (List<StatusReader.LightStatus>) NotificationParser.lookup(info.opcode).parse(info);
    }
}
