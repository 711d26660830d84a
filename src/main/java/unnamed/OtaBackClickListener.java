package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.DeviceOTAActivity;

public class OtaBackClickListener implements View.OnClickListener {
    public final DeviceOTAActivity activity;

    public OtaBackClickListener(DeviceOTAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
