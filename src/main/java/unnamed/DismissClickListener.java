/*
 * Click handler that dismisses the AlertDialog it was built with, holding the GroupManagerActivity
 * alongside it; each click closes that one dialog.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;

public class DismissClickListener implements View.OnClickListener {
    public final GroupManagerActivity activity;
    public final AlertDialog dialog;

    public DismissClickListener(GroupManagerActivity groupManagerActivity, AlertDialog dialog) {
        activity = groupManagerActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
