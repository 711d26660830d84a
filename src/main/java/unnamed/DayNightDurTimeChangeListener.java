/*
 * Number picker callback that stores each new value in the activity's mDuration; the minutes are
 * only kept here, not shown or sent.
 */
package unnamed;

import android.widget.NumberPicker;

import com.braralor.meshlamp.ui.activity.DayNightActivity;

public class DayNightDurTimeChangeListener implements NumberPicker.OnValueChangeListener {
    public final DayNightActivity activity;

    public DayNightDurTimeChangeListener(DayNightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.mDuration = newVal;
    }
}
