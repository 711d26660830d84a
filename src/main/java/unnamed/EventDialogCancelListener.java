/*
 * Dismisses the dialog it was built with when its view is clicked; the fragment reference is kept
 * but never read here, so no fragment state changes.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

/**
 * Closes the event dialog without a change.
 */
public class EventDialogCancelListener implements View.OnClickListener {
    public final ControlTimeEditFragment fragment;
    public final AlertDialog dialog;

    public EventDialogCancelListener(ControlTimeEditFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
