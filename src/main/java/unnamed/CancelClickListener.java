/*
 * Cancel button of a dialog on the PWM control page: dismisses the dialog passed in and changes no
 * channel value.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.devicedetails.PwmDeviceCtrlFragment;

public class CancelClickListener implements View.OnClickListener {
    public final PwmDeviceCtrlFragment fragment;
    public final AlertDialog dialog;

    public CancelClickListener(PwmDeviceCtrlFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
