/*
 * Cancel button of the add-network dialog: it only dismisses the dialog it was built with, and
 * nothing is sent or saved.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;

public class CancelAddNetworkListener implements View.OnClickListener {
    public final ChoseNetworkFragment fragment;
    public final AlertDialog dialog;

    public CancelAddNetworkListener(ChoseNetworkFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
