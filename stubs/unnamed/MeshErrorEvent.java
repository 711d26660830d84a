package unnamed;

import com.telink.util.Event;

/**
 * Stand-in for the Telink BLE SDK's MeshErrorEvent: the Bluetooth link failed.
 */
public class MeshErrorEvent extends Event<String> {

    public static final String ERROR = "com.telink.bluetooth.light.EVENT_ERROR";

    public MeshErrorEvent(Object sender, String type) {
        super(sender, type);
    }
}
