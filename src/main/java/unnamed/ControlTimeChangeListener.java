/*
 * Copies each hour and minute picked on the TimePicker into the fragment's mCurrHours and
 * mCurrMinutes. The fragment then holds the most recently chosen time.
 */
package unnamed;

import android.widget.TimePicker;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

public class ControlTimeChangeListener implements TimePicker.OnTimeChangedListener {

    public final ControlTimeEditFragment fragment;

    public ControlTimeChangeListener(ControlTimeEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        fragment.mCurrHours = hour;
        fragment.mCurrMinutes = minute;
    }
}
