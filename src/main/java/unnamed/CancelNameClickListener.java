package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;

/**
 * Cancel of the group manager's rename dialog: closes it, the name stays.
 */
public class CancelNameClickListener implements View.OnClickListener {
    public final GroupManagerActivity activity;
    public final AlertDialog dialog;

    public CancelNameClickListener(GroupManagerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
