/*
 * Stores every value the picker reports in the day-night fragment's mDuration, replacing the
 * previous value; no range check or conversion happens here.
 */
package unnamed;

import android.widget.NumberPicker;

import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;

public class DurTimeValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final DayNightFragment fragment;

    public DurTimeValueChangeListener(DayNightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        fragment.mDuration = newVal;
    }
}
