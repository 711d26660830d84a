/*
 * Dialog button on the about page whose only action is to close the dialog it was built with.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.AboutUsFragment;

public class ConfirmNewestVersionListener implements View.OnClickListener {
    public final AboutUsFragment fragment;
    public final AlertDialog dialog;

    public ConfirmNewestVersionListener(AboutUsFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
