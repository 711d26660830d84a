package unnamed;

import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.activity.ScanDeviceActivity;
import com.ws.mesh.gwi.R;

/**
 * Scans for lamps that still carry the factory network name of the current mesh.
 */
public class ScanStartTask implements Runnable {
    public final ScanDeviceActivity activity;

    public ScanStartTask(ScanDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mCurrStatus.setText(activity.getString(R.string.search));
        ScanParameters params = ParamMap.getScanParameters();
        params.setName(activity.mMesh.factoryName);
        params.setTimeout(10);
        TelinkLightService.Instance().startScan(params);
    }
}
