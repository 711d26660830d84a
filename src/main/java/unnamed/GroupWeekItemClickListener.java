package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.GroupTimeEditFragment;

public class GroupWeekItemClickListener implements View.OnClickListener {

    public final GroupTimeEditFragment.AlarmWeekAdapter adapter;
    public final int position;

    public GroupWeekItemClickListener(GroupTimeEditFragment.AlarmWeekAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Ticks or unticks this day in the dialog's working copy, then redraws the list.
        adapter.fragment.temp[position] = adapter.fragment.temp[position] == 1 ? 0 : 1;
        adapter.notifyDataSetChanged();
    }
}
