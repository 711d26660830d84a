/*
 * Click listener that dismisses the AlertDialog it was constructed with whenever its view is
 * clicked.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class DismissDialogListener implements View.OnClickListener {
    public final ChangeInfoFragment fragment;
    public final AlertDialog dialog;

    public DismissDialogListener(ChangeInfoFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
