/*
 * Closes the dialog it was built with, then calls the activity's startScan with 0.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.activity.ScanDeviceActivity;

/**
 * "yes" in the "continue adding?" dialog: scan again.
 */
public class ScanDialogCancelListener implements View.OnClickListener {
    public final ScanDeviceActivity activity;
    public final AlertDialog dialog;

    public ScanDialogCancelListener(ScanDeviceActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it no longer covers the screen once scanning starts.
        dialog.dismiss();
        activity.startScan(0);
    }
}
