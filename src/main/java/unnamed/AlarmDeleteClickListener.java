/*
 * On tap, closes the row's swipe menu, drops the alarm from the fragment's list, then has the
 * fragment delete it.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlAlarmFragment;

/**
 * The delete item of a switch-timer row's swipe menu.
 */
public class AlarmDeleteClickListener implements View.OnClickListener {
    public final ControlAlarmFragment.AlarmAdapter adapter;
    public final ControlAlarmFragment.AlarmViewHolder holder;
    public final AlarmInfo alarm;

    public AlarmDeleteClickListener(ControlAlarmFragment.AlarmAdapter adapter, ControlAlarmFragment.AlarmViewHolder holder, AlarmInfo alarm) {
        this.adapter = adapter;
        this.holder = holder;
        this.alarm = alarm;
    }

    @Override
    public void onClick(View view) {
        holder.swipeMenu.quickClose();
        // AlarmInfo does not override equals, so remove(Object) drops this exact instance if the
        // list holds it; the list is changed before deleteAlarm runs.
        adapter.fragment.mAlarmBeanList.remove(alarm);
        adapter.fragment.deleteAlarm(alarm);
    }
}
