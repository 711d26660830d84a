/*
 * Cancel button of a dialog on the control-time edit page. It only dismisses the dialog and leaves
 * every fragment field as it was.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

/**
 * Closes the week dialog without a change.
 */
public class DismissDialogClickListener implements View.OnClickListener {
    public final ControlTimeEditFragment fragment;
    public final AlertDialog dialog;

    public DismissDialogClickListener(ControlTimeEditFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
