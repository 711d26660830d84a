package com.telink.bluetooth;

/**
 * Stand-in for the Telink BLE SDK's Command; only its CommandType is used by the project.
 */
public class Command {

    public enum CommandType {
        READ, WRITE, WRITE_NO_RESPONSE, ENABLE_NOTIFY, DISABLE_NOTIFY
    }
}
