/*
 * Save button of the start-time dialog. The hour and minute last stored from the picker go into
 * one half of dayNightBeanTemp, the label shows them formatted, and the dialog closes.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.activity.DayNightActivity;

/**
 * Takes the picked start time.
 */
public class DayNightStartTimeSaveListener implements View.OnClickListener {
    public final DayNightActivity activity;
    public final AlertDialog dialog;

    public DayNightStartTimeSaveListener(DayNightActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // isDay selects the sunset fields; otherwise the sunrise fields are written.
        if (activity.isDay) {
            activity.dayNightBeanTemp.sunsetHour = activity.mHours;
            activity.dayNightBeanTemp.sunsetMinute = activity.mMinutes;
        } else {
            activity.dayNightBeanTemp.sunriseHour = activity.mHours;
            activity.dayNightBeanTemp.sunriseMinute = activity.mMinutes;
        }
        activity.tvTime.setText(UiUtils.formatTime(activity.mHours, activity.mMinutes));
        dialog.dismiss();
    }
}
