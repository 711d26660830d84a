/*
 * Update button of the about page's version dialog. After the dialog closes, an ACTION_VIEW intent
 * for the stored address lets the system choose an app to open it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.AboutUsFragment;

/**
 * Opens the new version's download address and closes the dialog.
 */
public class ConfirmUpdateVersionListener implements View.OnClickListener {
    public final AboutUsFragment fragment;
    public final String url;
    public final AlertDialog dialog;

    public ConfirmUpdateVersionListener(AboutUsFragment fragment, String url, AlertDialog dialog) {
        this.fragment = fragment;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Fragment.startActivity needs the fragment to still be attached to its activity, and
        // Uri.parse does not validate the address.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
