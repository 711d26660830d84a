/*
 * Save handler for the timer editor. It checks that an event and weekdays are chosen, builds an
 * enabled AlarmInfo from the fragment's fields, puts it in the device's alarms under mAlarmId and
 * hands it to saveAlarm.
 */
package unnamed;

import android.view.View;

import com.ws.mesh.gwi.R;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

/**
 * Saves the switch timer being edited.
 */
public class SaveClickListener implements View.OnClickListener {
    public final ControlTimeEditFragment fragment;

    public SaveClickListener(ControlTimeEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // -1 means no event has been picked yet; a toast shows and nothing is built or stored.
        if (fragment.mPosition == -1) {
            fragment.showToast(R.string.choose_event_reminder);
            return;
        }
        if (fragment.mWeekData == null) {
            fragment.showToast(R.string.choose_week_reminder);
            return;
        }
        // The device must be present in AppState.lights under mMeshAddress, because the put below
        // dereferences it.
        MeshDevice deviceInfo = AppState.lights.get(fragment.mMeshAddress);
        AlarmInfo alarmInfo = new AlarmInfo();
        alarmInfo.id = fragment.mAlarmId;
        alarmInfo.hour = fragment.mCurrHours;
        alarmInfo.minute = fragment.mCurrMinutes;
        // The chosen weekdays are packed by fromBitArray into the single repeatDays value.
        alarmInfo.repeatDays = UiUtils.fromBitArray(fragment.mWeekData);
        alarmInfo.mode = fragment.mPosition;
        alarmInfo.desc = "";
        // Saving always enables the timer, whatever its state was before.
        alarmInfo.enabled = true;
        // saveAlarm stores the whole map, and takes the entry out again if that fails.
        deviceInfo.alarms.put(fragment.mAlarmId, alarmInfo);
        fragment.saveAlarm(alarmInfo, deviceInfo);
    }
}
