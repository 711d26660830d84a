/*
 * Builds a lookup table from each Command.CommandType ordinal to a case number, with READ through
 * DISABLE_NOTIFY becoming 1 to 5.
 */
package unnamed;

import com.telink.bluetooth.Command;

/**
 * Maps each {@link Command.CommandType} ordinal to a switch case index.
 */
public class CommandTypeSwitchMap {
    /**
     * The table is sized from values() when the class loads, and any ordinal not assigned below
     * stays 0.
     */
    public static final int[] COMMAND_TYPE_CASES = new int[Command.CommandType.values().length];

    static {
        // If a constant is absent at run time, the NoSuchFieldError is swallowed, so that entry
        // stays 0 and the later entries are still filled.
        try {
            COMMAND_TYPE_CASES[Command.CommandType.READ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            COMMAND_TYPE_CASES[Command.CommandType.WRITE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            COMMAND_TYPE_CASES[Command.CommandType.WRITE_NO_RESPONSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            COMMAND_TYPE_CASES[Command.CommandType.ENABLE_NOTIFY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            COMMAND_TYPE_CASES[Command.CommandType.DISABLE_NOTIFY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
