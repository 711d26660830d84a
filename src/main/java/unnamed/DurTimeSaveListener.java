/*
 * Save button of the fade-time dialog. mDuration goes into the sunset or sunrise duration of the
 * bean, as isDayDur selects, and into the matching minute label, and then the dialog closes.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ws.mesh.gwi.R;

import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;

/**
 * Takes the fade minutes picked for sunset or sunrise.
 */
public class DurTimeSaveListener implements View.OnClickListener {
    public final DayNightFragment fragment;
    public final AlertDialog dialog;

    public DurTimeSaveListener(DayNightFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Both 0 and the unset value -1 become 1, so 0 saves a one-minute fade, while 7 stays 7.
        fragment.mDuration = fragment.mDuration == 0 || fragment.mDuration == -1 ? 1 : fragment.mDuration;
        String label = UiUtils.formatTwoDigits(fragment.mDuration) + fragment.getString(R.string.minute);
        if (fragment.isDayDur) {
            fragment.mDayNightBean.sunsetDuration = fragment.mDuration;
            fragment.tvDayDurTime.setText(label);
        } else {
            fragment.mDayNightBean.sunriseDuration = fragment.mDuration;
            fragment.tvNightDurTime.setText(label);
        }
        dialog.dismiss();
    }
}
