package com.telink.bluetooth.light;

import android.os.Parcel;

/**
 * Stand-in for the Telink BLE SDK's DeviceInfo: what a scan or a status change tells about a lamp.
 */
public class DeviceInfo {

    public String macAddress;
    public int meshAddress;
    public int meshUUID;
    public int productUUID;
    public int status;
    public String firmwareRevision;

    public DeviceInfo() {
    }

    public DeviceInfo(Parcel in) {
        macAddress = in.readString();
        meshAddress = in.readInt();
        meshUUID = in.readInt();
        productUUID = in.readInt();
        status = in.readInt();
        firmwareRevision = in.readString();
    }
}
