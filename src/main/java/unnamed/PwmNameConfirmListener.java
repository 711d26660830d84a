/*
 * Handles the confirm button of the PWM rename dialog. It trims the entered name and either
 * rejects it with a toast, leaving the dialog open, or passes the name and the dialog to
 * changePwmName.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.braralor.meshlamp.ui.fragment.devicedetails.PwmDeviceCtrlFragment;
import com.ws.mesh.gwi.R;

public class PwmNameConfirmListener implements View.OnClickListener {
    public final PwmDeviceCtrlFragment fragment;
    public final AlertDialog dialog;
    public final EditText text;

    public PwmNameConfirmListener(PwmDeviceCtrlFragment fragment, EditText et, AlertDialog dialog) {
        this.fragment = fragment;
        this.text = et;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String nameStr = this.text.getText().toString().trim();
        // The limit counts bytes in the platform default encoding, not characters; with UTF-8 on
        // Android, two three-byte characters already reach 6.
        if (nameStr.getBytes().length > 6){
            fragment.showToast(fragment.getString(R.string.name_too_long));
            return;
        }
        fragment.changePwmName(nameStr, dialog);
    }
}
