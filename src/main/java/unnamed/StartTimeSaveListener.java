/*
 * Writes the fragment's picked hour and minute into mDayNightBean, shows them formatted, then
 * closes the dialog.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;

/**
 * Takes the start time picked for sunset or sunrise.
 */
public class StartTimeSaveListener implements View.OnClickListener {
    public final DayNightFragment fragment;
    public final AlertDialog dialog;

    public StartTimeSaveListener(DayNightFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When isDayStart is true the sunset fields and tvDayTime are updated; otherwise the
        // sunrise fields and tvNightTime are.
        if (fragment.isDayStart) {
            // mHours and mMinutes hold the last values StartTimeChangeListener stored, so an
            // untouched picker saves whatever the fragment already held.
            fragment.mDayNightBean.sunsetHour = fragment.mHours;
            fragment.mDayNightBean.sunsetMinute = fragment.mMinutes;
            fragment.tvDayTime.setText(UiUtils.formatTime(fragment.mHours, fragment.mMinutes));
        } else {
            fragment.mDayNightBean.sunriseHour = fragment.mHours;
            fragment.mDayNightBean.sunriseMinute = fragment.mMinutes;
            fragment.tvNightTime.setText(UiUtils.formatTime(fragment.mHours, fragment.mMinutes));
        }
        // The dialog closes only after both the bean and the label are updated.
        dialog.dismiss();
    }
}
