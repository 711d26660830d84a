/*
 * Maps ConnectionStatus ordinals to case numbers, 1 for ON and 2 for OFF, leaving 0 for any other
 * constant.
 */
package unnamed;

import com.telink.bluetooth.light.ConnectionStatus;

// Lookup table used by switch statements over ConnectionStatus
public class ConnectionStatusSwitchMap {
    public static final int[] CONNECTION_STATUS_CASES = new int[ConnectionStatus.values().length];

    static {
        // Each write is guarded separately, so a constant missing at runtime only skips its own
        // entry and class initialization still completes.
        try {
            CONNECTION_STATUS_CASES[ConnectionStatus.ON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CONNECTION_STATUS_CASES[ConnectionStatus.OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
