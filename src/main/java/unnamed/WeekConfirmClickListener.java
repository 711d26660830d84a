/*
 * Confirming the week dialog copies the ticked days from the working copy into the timer's week
 * data, refreshes the repeat display and closes the dialog.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

/**
 * Takes the days ticked in the week dialog.
 */
public class WeekConfirmClickListener implements View.OnClickListener {
    public final ControlTimeEditFragment fragment;
    public final AlertDialog dialog;

    public WeekConfirmClickListener(ControlTimeEditFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The copy is element by element, so mWeekData must hold at least temp.length entries.
        System.arraycopy(fragment.temp, 0, fragment.mWeekData, 0, fragment.temp.length);
        fragment.setRepeatMode();
        dialog.dismiss();
    }
}
