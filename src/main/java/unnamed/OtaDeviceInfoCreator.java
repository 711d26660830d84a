/*
 * Rebuilds OtaDeviceInfo objects from a Parcel through its Parcel constructor and supplies typed
 * arrays, as Parcelable.Creator requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.telink.bluetooth.light.OtaDeviceInfo;

public final class OtaDeviceInfoCreator implements Parcelable.Creator<OtaDeviceInfo> {
    @Override
    public OtaDeviceInfo createFromParcel(Parcel source) {
        return new OtaDeviceInfo(source);
    }

    @Override
    public OtaDeviceInfo[] newArray(int size) {
        return new OtaDeviceInfo[size];
    }
}
