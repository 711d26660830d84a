/*
 * Click handler for one weekday cell that flips that day's entry in the fragment's temp array
 * between 1 and 0, then redraws the list.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.TimeEditFragment;

public class AlarmWeekClickListener implements View.OnClickListener {

    public final TimeEditFragment.AlarmWeekAdapter adapter;
    public final int position;

    public AlarmWeekClickListener(TimeEditFragment.AlarmWeekAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Any value other than 1, including 0, becomes 1, so after a click the entry is always 0
        // or 1.
        if (adapter.fragment.temp[position] == 1) {
            adapter.fragment.temp[position] = 0;
        } else {
            adapter.fragment.temp[position] = 1;
        }
        adapter.notifyDataSetChanged();
    }
}
