package unnamed;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.activity.DeviceOTAActivity;

public class StartOtaTask implements Runnable {
    public final DeviceOTAActivity activity;

    public StartOtaTask(DeviceOTAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sends the firmware image read from res/raw to the logged-in lamp.
        TelinkLightService.Instance().startOta(activity.mFirmwareData);
    }
}
