package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.DeviceOTAActivity;

public class StartOtaClickListener implements View.OnClickListener {
    public final DeviceOTAActivity activity;

    public StartOtaClickListener(DeviceOTAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // After a finished update the button reads "Done" and closes the screen.
        if (activity.isSuccess) {
            activity.finish();
            return;
        }
        // Each start counts as a try, so the automatic "try again" after the last rescan ends
        // with one more search instead of starting over.
        activity.mTryCount++;
        activity.mBtStartOta.setClickable(false);
        activity.start();
    }
}
