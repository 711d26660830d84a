package com.telink.bluetooth.light;

import android.os.Parcel;

/**
 * Stand-in for the Telink BLE SDK's OtaDeviceInfo: a DeviceInfo with the OTA progress in percent.
 */
public class OtaDeviceInfo extends DeviceInfo {

    public int progress;

    public OtaDeviceInfo() {
    }

    public OtaDeviceInfo(Parcel in) {
        super(in);
        progress = in.readInt();
    }
}
