/*
 * Confirm button of the delete-device dialog: it closes the dialog, then asks the info fragment to
 * delete the device through deleteDev.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class ConfirmDeleteDialogClickListener implements View.OnClickListener {
    public final ChangeInfoFragment fragment;
    public final AlertDialog dialog;

    public ConfirmDeleteDialogClickListener(ChangeInfoFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it is gone whatever deleteDev then does.
        dialog.dismiss();
        fragment.deleteDev();
    }
}
