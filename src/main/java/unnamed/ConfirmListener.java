/*
 * Confirm button of a dialog on the pinch page: it closes the dialog and sets the fragment's
 * canStart flag, which the fragment reads before beginning again.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.PinchBombFragment;

public class ConfirmListener implements View.OnClickListener {
    public final PinchBombFragment fragment;
    public final AlertDialog dialog;

    public ConfirmListener(PinchBombFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The next tap on a bulb starts a new round.
        dialog.dismiss();
        fragment.canStart = true;
    }
}
