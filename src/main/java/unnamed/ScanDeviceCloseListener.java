/*
 * Click listener that finishes the ScanDeviceActivity it holds, closing that screen whenever its
 * view is clicked.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.ScanDeviceActivity;

public class ScanDeviceCloseListener implements View.OnClickListener {
    public final ScanDeviceActivity activity;

    public ScanDeviceCloseListener(ScanDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
