/*
 * Holds a single static key string, not final, so it can be reassigned.
 */
package unnamed;

public class ControlDeviceKeys {

    public static String controlDeviceKey = "is_control_device";
}
