package com.telink.bluetooth.storage.entity;

/**
 * Stand-in for the Telink BLE SDK's stored entity DeviceTerm; the project names it only as a type argument.
 */
public class DeviceTerm {
}
