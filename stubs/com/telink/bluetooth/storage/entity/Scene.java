package com.telink.bluetooth.storage.entity;

/**
 * Stand-in for the Telink BLE SDK's stored entity Scene; the project names it only as a type argument.
 */
public class Scene {
}
