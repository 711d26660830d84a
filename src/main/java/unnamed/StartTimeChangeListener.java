/*
 * Copies each hour and minute the picker reports into the fragment, where StartTimeSaveListener
 * reads them on save.
 */
package unnamed;

import android.widget.TimePicker;

import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;

public class StartTimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final DayNightFragment fragment;

    public StartTimeChangeListener(DayNightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // hourOfDay is in 24-hour form, 0 to 23.
        fragment.mHours = hourOfDay;
        fragment.mMinutes = minute;
    }
}
