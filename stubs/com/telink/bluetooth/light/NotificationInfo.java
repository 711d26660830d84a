package com.telink.bluetooth.light;

/**
 * Stand-in for the Telink BLE SDK's NotificationInfo: one notification from a lamp (its opcode,
 * the lamp's mesh address and the parameter bytes).
 */
public class NotificationInfo {

    public int opcode;
    public int src;
    public byte[] params;

    public NotificationInfo(int opcode, int src, byte[] params) {
        this.opcode = opcode;
        this.src = src;
        this.params = params;
    }
}
