/*
 * Cancel button of the fade-time dialog on DayNightFragment. It only dismisses, so the bean's
 * durations and the labels stay as they were.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;

/**
 * Closes the fade-time dialog without a change.
 */
public class DurTimeCancelListener implements View.OnClickListener {
    public final DayNightFragment fragment;
    public final AlertDialog dialog;

    public DurTimeCancelListener(DayNightFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
