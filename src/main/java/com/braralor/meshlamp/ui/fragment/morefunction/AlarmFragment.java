/*
 * Lists one device's alarms, lets the user toggle or delete them over the mesh, and opens
 * SettingActivity to add or edit one. onCreateView reads the mesh address from the intent and
 * caches the matching MeshDevice. onResume copies that device's alarms into mAlarmBeanList and
 * sorts them, and the adapter then draws that list. The switch and delete handlers change the
 * cached device's alarms SparseArray, send an E5 command, save the schedules through the light DAO
 * and post a list refresh to the handler.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.bluetooth.light.Opcode;
import com.braralor.meshlamp.ui.activity.SettingActivity;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.SwipeMenuLayout;
import com.ws.mesh.gwi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AlarmData;
import unnamed.AppState;
import unnamed.LampDataJson;
import unnamed.MeshCommands;
import unnamed.MeshDevice;
import unnamed.UiUtils;

/**
 * Alarm list for one device. The device is found in AppState.lights by the mesh address from the
 * activity intent. Enable, disable and delete send opcode 0xE5 and then save the device's
 * schedules as JSON.
 */
public class AlarmFragment extends BaseFragment {

    /**
     * Looked up once in onCreateView. It is null when the address is not in AppState.lights, and
     * then adding does nothing and onResume loads no alarms.
     */
    public MeshDevice mCurrDevice;
    public int mMeshAddress;
    public ListView mListView;
    public AlarmAdapter mAlarmDataAdapter;
    public View mRootView;
    /**
     * Sorted copy of the device's alarms, built in onResume. It stays null while no device is
     * cached, and getCount then reports zero.
     */
    public List<AlarmData> mAlarmBeanList;
    public ImageView mAddNewAlarm;


    //添加新设备的闹钟
    public void addAlarm() {
        // Slot 0 means none was found, since only ids 1 to 4 are probed. With alarms at ids 1 and
        // 2, the loop stops at 3 and SettingActivity opens for id 3. With all four taken, the
        // limit toast shows.
        int slot = 0;
        // No device cached for the address: there is nothing to add an alarm to.
        if (mCurrDevice == null) return;
        for (int i = 1; i < 5; i++)
            if (mCurrDevice.alarms.get(i) == null) {
                slot = i;
                break;
            }

        if (slot == 0)
            showToast(getResources().getString(R.string.max_alarm_reminder));
        else {
            // Unlike the edit path, the add intent carries only the slot id, the address and type
            // 0, with no alarm fields.
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            intent.putExtra("page_type", 1);
            intent.putExtra("id", slot);
            intent.putExtra("mCurrMeshAddress", mMeshAddress);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_alarm, container, false);
        mListView = root.findViewById(R.id.alarm_data_list_view);
        mRootView = root;
        mAddNewAlarm = (ImageView) root.findViewById(R.id.add_new_device_alarm);
        root.findViewById(R.id.ll_back_view).setOnClickListener(v -> getActivity().finish());

        // Falls back to address 1 when the launching intent has no mCurrMeshAddress extra.
        mMeshAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0x0001);
        mAlarmDataAdapter = new AlarmAdapter();
        mListView.setAdapter(mAlarmDataAdapter);
        mCurrDevice = AppState.lights.get(mMeshAddress);
        mAddNewAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAlarm();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so the list reflects the device's current alarms whenever the
        // fragment returns. The existing list is cleared and reused rather than replaced.
        if (mCurrDevice != null) {
            if (mAlarmBeanList == null) {
                mAlarmBeanList = new ArrayList<>();
            } else {
                mAlarmBeanList.clear();
            }
            for (int i = 0; i < mCurrDevice.alarms.size(); i++) {
                AlarmData alarm = mCurrDevice.alarms.valueAt(i);
                mAlarmBeanList.add(alarm);
            }
            // Ascending by the sort key, during.
            Collections.sort(mAlarmBeanList, (lhs, rhs) -> {
                if (lhs.during - rhs.during > 0)
                    return 1;
                else if (lhs.during - rhs.during < 0)
                    return -1;
                else
                    return 0;
            });
        }
        // Runs even with no device, redrawing an empty list.
        mAlarmDataAdapter.notifyDataSetChanged();
    }

    //界面的类
    private static class ViewHolder {
        public SwipeMenuLayout swipeMenu;
        public SwitchCompat statusSwitch;
        public TextView timeText;
        public TextView weekText;
        public TextView editText;
        public TextView deleteText;
        public TextView eventText;
    }

    /**
     * Order matters: the alarm leaves the model before the JSON is built, so the saved schedules
     * no longer contain it. Only the model and database change here, because the caller has
     * already removed the alarm from the displayed list.
     */
    private void deleteAlarm(AlarmData meshAlarm) {
        AppState.lights.get(mMeshAddress)
                .alarms.remove(meshAlarm.id);
        MeshCommands.sendCommandLogged(mMeshAddress,
                Opcode.BLE_GATT_OP_CTRL_E5.getValue(),
                new byte[]{(byte) 0x01, // del
                        (byte) meshAlarm.id});
        AppState.getLightDao().
                updateAlarmText(LampDataJson.schedulesToJson(AppState.lights.get(mMeshAddress).alarms).toString(),
                        Integer.toString(mMeshAddress));
        AppState.handler.post(new Runnable() {
            @Override
            public void run() {
                mAlarmDataAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads mAlarmBeanList directly, so that list must be changed before notifyDataSetChanged for
     * the change to show.
     */
    private class AlarmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAlarmBeanList != null ? mAlarmBeanList.size() : 0;
        }

        @Override
        public AlarmData getItem(int position) {
            return mAlarmBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(AlarmFragment.this.getActivity(), R.layout.device_alarm_item, null);
                viewHolder = new ViewHolder();
                viewHolder.swipeMenu = (SwipeMenuLayout) convertView.findViewById(R.id.swipeMenu);
                viewHolder.statusSwitch = (SwitchCompat) convertView.findViewById(R.id.alarm_status);
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.alarm_time_data);
                viewHolder.weekText = (TextView) convertView.findViewById(R.id.alarm_week_data);
                viewHolder.eventText = (TextView) convertView.findViewById(R.id.alarm_event);
                viewHolder.editText = (TextView) convertView.findViewById(R.id.edit_alarm);
                viewHolder.deleteText = (TextView) convertView.findViewById(R.id.delete_alarm);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AlarmData alarm = mAlarmBeanList.get(position);
            // A null entry leaves the recycled row showing whatever it held before.
            if (alarm == null) return convertView;
            // A non-zero repeatDays is a weekly bit mask. Each set bit adds the matching week_data
            // name. Mode 2 shows the percent, 0 shows off, anything else on.
            // The reused row still holds its old alarm's listener: unset it before setChecked.
            viewHolder.statusSwitch.setOnCheckedChangeListener(null);
            if (alarm.repeatDays != 0) {// 循环
                viewHolder.statusSwitch.setChecked(alarm.enabled);
                StringBuffer sb = new StringBuffer();
                int[] dayOfWeeks = UiUtils.toBitArray(alarm.repeatDays);
                for (int i = 0; i < dayOfWeeks.length; i++) {
                    if (dayOfWeeks[i] != 0) {
                        sb.append(getActivity().getResources().getStringArray(R.array.week_data)[i]);
                        sb.append(" ");
                    }
                }

                if (alarm.mode == 2) {
                    sb.append(",  ").append(alarm.brightness).append("%");
                } else {
                    sb.append(",  ").append(alarm.mode == 0 ?
                            getString(R.string.off) : getString(R.string.on));
                }

                viewHolder.weekText.setText(sb);

            } else {// 定时
                String data = "";
                // Modes other than 2 and -1 show on or off through getStateText, while 2 and -1
                // show the brightness percent. For example, mode 1 reads never_repeat followed by
                // on.
                if (alarm.mode != 2 && alarm.mode != -1) {
                    data = getString(R.string.never_repeat) + ", " + getStateText(alarm.mode);
                } else
                    data = getString(R.string.never_repeat) + ", " + alarm.brightness + "%";


                viewHolder.weekText.setText(data);

                if (alarm.enabled) {
                    // A past one-time alarm gets enabled cleared in the model, while the switch is
                    // drawn from the cleared value.
                    boolean bIsPastTimer = UiUtils.isPastSchedule(alarm);
                    alarm.enabled = !bIsPastTimer;
                    viewHolder.statusSwitch.setChecked(alarm.enabled);
                } else {
                    viewHolder.statusSwitch.setChecked(false);
                }
            }


            // On an offline device the toggle is flipped back, so the switch matches the unchanged
            // alarm. Otherwise the displayed alarm object is updated first, then the model entry
            // with the same id through enableAlarm or disableAlarm.
            viewHolder.statusSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mCurrDevice.connectionStatus == ConnectionStatus.OFFLINE) {
                    showToast("Device is offline.Unable to Change");
                    buttonView.setChecked(!isChecked);
                    return;
                }
                if (isChecked) {
                    alarm.enabled = true;
                    //在线状态。更新界面状态和接口状态
                    enableAlarm(alarm);
                } else {
                    alarm.enabled = false;
                    disableAlarm(alarm);
                }
            });

            // Effectively final copy of the holder for use in the lambdas below.
            ViewHolder finalViewHolder = viewHolder;
            // Passes the alarm's fields as extras: brightness goes under the key year, repeatDays
            // under Dur and minute under Min.
            viewHolder.editText.setOnClickListener(v -> {
                finalViewHolder.swipeMenu.quickClose();
                Intent intent = new Intent(AlarmFragment.this.getActivity(), SettingActivity.class);
                intent.putExtra("page_type", 1);
                intent.putExtra("id", alarm.id);
                intent.putExtra("hour", alarm.hour);
                intent.putExtra("Dur", alarm.repeatDays);
                intent.putExtra("Min", alarm.minute);
                intent.putExtra("mode", alarm.mode);
                intent.putExtra("mCurrMeshAddress", mMeshAddress);
                intent.putExtra("year", alarm.brightness);
                AlarmFragment.this.startActivity(intent);
            });

            // Deletes are refused while the device is offline. Otherwise the row is removed from
            // the displayed list here, and deleteAlarm removes it from the device model.
            viewHolder.deleteText.setOnClickListener(v -> {
                finalViewHolder.swipeMenu.quickClose();
                if (mCurrDevice.connectionStatus == ConnectionStatus.OFFLINE) {
                    showToast(R.string.device_offline_not_set);
                    return;
                }
                mAlarmBeanList.remove(alarm);
                deleteAlarm(alarm);
            });
            viewHolder.timeText.setText(UiUtils.formatTime(alarm.hour, alarm.minute));
            return convertView;
        }


        /**
         * Sends the current time first and the add command 300 ms later on the handler, while the
         * JSON save and the list refresh happen right away. Nothing is sent or saved when the
         * model has no alarm with this id.
         */
        private void enableAlarm(AlarmData alarm) {
            MeshCommands.sendCurrentTime();

            AlarmData timer = mCurrDevice.alarms.get(alarm.id);
            if (timer == null) return;
            timer.enabled = true;

            // The mode byte depends on whether the alarm repeats and on its mode: modes 0 and 1
            // get their own values and any other mode gets a third one. For example, a weekly
            // alarm with mode 1 sends -111, and a one-time alarm with mode 2 sends -126.
            int mode;
            if (alarm.repeatDays == 0) {
                // One-time alarms also store the two time bytes on the alarm itself, as month and
                // day.
                alarm.month = UiUtils.buildTimeBytes(alarm.hour, alarm.minute)[0];
                alarm.day = UiUtils.buildTimeBytes(alarm.hour, alarm.minute)[1];
                if (alarm.mode == 0)
                    mode = -128;
                else if (alarm.mode == 1)
                    mode = -127;
                else
                    mode = -126;
            } else {
                if (alarm.mode == 0)
                    mode = -112;
                else if (alarm.mode == 1)
                    mode = -111;//周循环的开
                else
                    mode = -110;
            }
            // Deferred by 300 ms, so the add command is issued after the time command above.
            AppState.handler.postDelayed(() -> {
                // Byte 3 is 0 for weekly alarms, and byte 4 is the day mask. One-time alarms fill
                // both from buildTimeBytes. The last byte is the alarm id for mode 2 (the scene
                // the save set up with it), else 0.
                MeshCommands.sendCommandLogged(mMeshAddress,
                        Opcode.BLE_GATT_OP_CTRL_E5.getValue(),
                        new byte[]{(byte) 0x02, // add
                                (byte) alarm.id, // index
                                (byte) mode,  // mode

                                alarm.repeatDays != 0 ? 0 : UiUtils.buildTimeBytes(alarm.hour, alarm.minute)[0],
                                alarm.repeatDays != 0 ? (byte) alarm.repeatDays : UiUtils.buildTimeBytes(alarm.hour, alarm.minute)[1],

                                (byte) alarm.hour,  // hour
                                (byte) alarm.minute,  // minute
                                (byte) 0,
                                (byte) (alarm.mode == 2 ? alarm.id : 0)});
            }, 300);
            AppState.getLightDao().
                    updateAlarmText(LampDataJson.schedulesToJson(AppState.lights.get(mMeshAddress).alarms).toString(), Integer.toString(mMeshAddress));
            AppState.handler.post(() -> {
                notifyDataSetChanged();
                showToast(getString(R.string.on));
            });
        }


        /**
         * Sends the same first byte, 0x01, that deleteAlarm uses, followed by the id and six zero
         * bytes. Unlike enableAlarm, the command goes out before the model lookup, so it is sent
         * even when the id is missing from the model, and then nothing is saved or refreshed.
         */
        private void disableAlarm(AlarmData alarm) {
            MeshCommands.sendCommandLogged(mMeshAddress,
                    Opcode.BLE_GATT_OP_CTRL_E5.getValue(),
                    new byte[]{(byte) 0x01,
                            (byte) alarm.id, // index
                            0,
                            0,
                            0,
                            0,
                            0,
                            0});
            AlarmData timer = mCurrDevice.alarms.get(alarm.id);
            if (timer == null) return;

            timer.enabled = false;
            AppState.getLightDao().
                    updateAlarmText(LampDataJson.schedulesToJson(AppState.lights.get(mMeshAddress).alarms).toString(), Integer.toString(mMeshAddress));
            AppState.handler.post(() -> {
                notifyDataSetChanged();
                showToast(getString(R.string.off));
            });
        }


        /**
         * 0 means off and every other state means on, including 2 and -1, although the caller
         * sends those to the percent text instead.
         */
        private String getStateText(final int state) {
            if (state == 0) {
                return getString(R.string.off);
            } else {
                return getString(R.string.on);
            }
        }
    }

}
