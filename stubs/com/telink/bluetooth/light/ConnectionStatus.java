package com.telink.bluetooth.light;

/**
 * Stand-in for the Telink BLE SDK's ConnectionStatus: a lamp is on, off or offline.
 */
public enum ConnectionStatus {
    ON(1), OFF(0), OFFLINE(-1);

    private final int value;

    ConnectionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
