/*
 * Opens the settings screen for one alarm row when the row is tapped. It closes the row's swipe
 * menu, then starts SettingActivity with the alarm's id, hour, minute, repeat days and mode, plus
 * the fragment's current mesh address, as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.SettingActivity;
import com.braralor.meshlamp.ui.fragment.morefunction.ControlAlarmFragment;

public class AlarmItemClickListener implements View.OnClickListener{
    public final ControlAlarmFragment.AlarmAdapter adapter;
    public final ControlAlarmFragment.AlarmViewHolder holder;
    public final AlarmInfo data;

    public AlarmItemClickListener(ControlAlarmFragment.AlarmAdapter adapter, ControlAlarmFragment.AlarmViewHolder holder, AlarmInfo data) {
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // The swipe menu is closed before navigating away, so the row is shown closed again when
        // the list is next seen.
        holder.swipeMenu.quickClose();
        Intent intent = new Intent(adapter.fragment.getActivity(),
                SettingActivity.class);
        // page_type 3 and these key strings must match what SettingActivity reads; repeat days
        // travel under "Dur" and the minute under "Min".
        intent.putExtra("page_type", 3);
        intent.putExtra("id", data.id);
        intent.putExtra("hour", data.hour);
        intent.putExtra("Dur", data.repeatDays);
        intent.putExtra("Min", data.minute);
        intent.putExtra("mode", data.mode);
        intent.putExtra("mCurrMeshAddress", adapter.fragment.mMeshAddress);
        adapter.fragment.startActivity(intent);
    }
}
