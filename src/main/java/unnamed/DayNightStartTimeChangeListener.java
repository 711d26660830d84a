/*
 * Time picker callback that keeps the latest hour (0 to 23) and minute in the activity's mHours
 * and mMinutes, where the dialog's save button reads them.
 */
package unnamed;

import android.widget.TimePicker;

import com.braralor.meshlamp.ui.activity.DayNightActivity;

public class DayNightStartTimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final DayNightActivity activity;

    public DayNightStartTimeChangeListener(DayNightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        activity.mHours = hourOfDay;
        activity.mMinutes = minute;
    }
}
