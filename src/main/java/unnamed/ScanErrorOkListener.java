/*
 * A dialog button handler that closes the dialog whose button was pressed; the which argument is
 * ignored, so every button behaves the same.
 */
package unnamed;

import android.content.DialogInterface;

import com.braralor.meshlamp.ui.activity.ScanDeviceActivity;

public class ScanErrorOkListener implements DialogInterface.OnClickListener {
    public final ScanDeviceActivity activity;

    public ScanErrorOkListener(ScanDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
