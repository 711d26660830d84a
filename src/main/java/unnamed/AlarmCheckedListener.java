package unnamed;

import android.widget.CompoundButton;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlAlarmFragment;

/**
 * The on/off switch of one switch-timer row.
 */
public class AlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ControlAlarmFragment.AlarmAdapter adapter;
    public final AlarmInfo alarm;
    public final int position;

    public AlarmCheckedListener(ControlAlarmFragment.AlarmAdapter adapter, AlarmInfo alarm, int position) {
        this.adapter = adapter;
        this.alarm = alarm;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked while binding a reused row must not send anything for its old alarm.
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) {
            alarm.enabled = true;
            adapter.enableAlarm(alarm);
        } else {
            alarm.enabled = false;
            adapter.disableAlarm(alarm);
        }
    }
}
