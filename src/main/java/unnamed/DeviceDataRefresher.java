/*
 * Runnable holding a SparseArray of devices given at construction. When it runs, it passes that
 * array to the fragment's mDeviceAdapter through refreshData.
 */
package unnamed;

import android.util.SparseArray;

import com.braralor.meshlamp.ui.fragment.mainpages.NewDeviceListFragment;

/**
 * Shows the given devices in the fragment's grid.
 */
public class DeviceDataRefresher implements Runnable {
    public final NewDeviceListFragment fragment;
    public final SparseArray<MeshDevice> devices;

    public DeviceDataRefresher(NewDeviceListFragment fragment, SparseArray<MeshDevice> devices) {
        this.fragment = fragment;
        this.devices = devices;
    }

    @Override
    public void run() {
        fragment.mDeviceAdapter.refreshData(devices);
    }
}
