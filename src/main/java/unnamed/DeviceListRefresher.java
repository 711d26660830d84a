/*
 * A Runnable that passes the activity's current device array to its device list fragment's
 * notifyDataSetChanged each time it runs.
 */
package unnamed;

import com.braralor.meshlamp.ui.experience.ExMainActivity;

public class DeviceListRefresher implements Runnable {
    public final ExMainActivity activity;

    public DeviceListRefresher(ExMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mDeviceListFragment.notifyDataSetChanged(activity.mDeviceArray);
    }
}
