package unnamed;

import com.telink.bluetooth.light.ConnectionStatus;

// Lookup table used by switch statements over ConnectionStatus
public class ConnectionStatusSwitchMap {
    /**
     * Indexed by ordinal. ON maps to 1, OFF to 2, and every other constant stays 0.
     */
    public static final int[] $SwitchMap$com$telink$bluetooth$light$ConnectionStatus = new int[ConnectionStatus.values().length];

    static {
        try {
            $SwitchMap$com$telink$bluetooth$light$ConnectionStatus[ConnectionStatus.ON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telink$bluetooth$light$ConnectionStatus[ConnectionStatus.OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
