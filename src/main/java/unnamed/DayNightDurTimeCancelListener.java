/*
 * Cancel button of the activity's fade-time dialog. It only dismisses, so a value the picker
 * already wrote to mDuration stays there unapplied.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.activity.DayNightActivity;

/**
 * Closes the fade-time dialog without a change.
 */
public class DayNightDurTimeCancelListener implements View.OnClickListener {
    public final DayNightActivity activity;
    public final AlertDialog dialog;

    public DayNightDurTimeCancelListener(DayNightActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
