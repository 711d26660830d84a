/*
 * A Runnable that calls the OTA activity's startScan, so a scan can be posted or delayed.
 */
package unnamed;

import com.braralor.meshlamp.ui.activity.DeviceOTAActivity;

public class ScanStarter implements Runnable {
    public final DeviceOTAActivity activity;

    public ScanStarter(DeviceOTAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startScan();
    }
}
