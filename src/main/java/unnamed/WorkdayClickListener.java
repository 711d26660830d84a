/*
 * Sets the switch timer to repeat on workdays: clears the other repeat choices, marks the workday
 * icon and fills the week data.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

/**
 * Repeats the switch timer on workdays.
 */
public class WorkdayClickListener implements View.OnClickListener {
    public final ControlTimeEditFragment fragment;

    public WorkdayClickListener(ControlTimeEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Creates the seven-day array when none exists yet, so the loop below always has days to
        // fill.
        if (fragment.mWeekData == null) {
            fragment.mWeekData = new int[7];
        }
        fragment.setRadioImgUnselected();
        fragment.mIvWorkday.setImageLevel(1);
        // Monday to Friday: indices 1 to 5 of week_data, mask 0x3e.
        for (int i = 0; i < fragment.mWeekData.length; i++) {
            fragment.mWeekData[i] = (i == 0 || i == 6) ? 0 : 1;
        }
        fragment.mTvDetailedData.setText("");
    }
}
