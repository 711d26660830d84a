/*
 * Click handler for a dialog's cancel button: it dismisses the alert dialog it was given and does
 * nothing with the activity.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;

public class IconDialogCancelListener implements View.OnClickListener {
    public final GroupManagerActivity mActivity;
    public final AlertDialog mAlertDialog;

    public IconDialogCancelListener(GroupManagerActivity activity, AlertDialog alertDialog) {
        mActivity = activity;
        mAlertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Dismiss only closes the dialog; no other state changes.
        mAlertDialog.dismiss();
    }
}
