package com.telink.bluetooth.light;

/**
 * Stand-in for the Telink BLE SDK's AdvanceStrategy: decides how a command is passed on, through
 * the callback {@link #d}.
 */
public abstract class AdvanceStrategy {

    public Callback d;

    public abstract boolean a(byte opcode, int address, byte[] params, int destination, Object tag, boolean isGroupCommand, boolean android);

    public abstract void d();

    public abstract void e();

    public interface Callback {
        boolean onCommandSampled(byte opcode, int address, byte[] params, Object tag, int destination, boolean isGroupCommand);
    }
}
