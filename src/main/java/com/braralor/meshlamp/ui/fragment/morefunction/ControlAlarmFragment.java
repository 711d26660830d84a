/*
 * Lists the cached alarms of one mesh device and lets the user add, edit, switch and delete them.
 * onCreateView reads the address from the activity intent, looks up the MeshDevice in
 * AppState.lights once, and wires the add button to SettingActivity with the first free id.
 * onResume rebuilds and sorts the row list from that device's alarms before refreshing the
 * adapter. Deleting, enabling and disabling each change the cached alarm, send or schedule a mesh
 * command, save the alarm set as JSON through the light DAO, and post a refresh task to
 * AppState.handler.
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

import com.braralor.meshlamp.ui.activity.SettingActivity;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.SwipeMenuLayout;
import com.telink.bluetooth.light.Opcode;
import com.ws.mesh.gwi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AlarmCheckedListener;
import unnamed.AlarmComparator;
import unnamed.AlarmDeleteClickListener;
import unnamed.AlarmDeletedRefreshTask;
import unnamed.AlarmEnableCommandTask;
import unnamed.AlarmEnabledRefreshTask;
import unnamed.AlarmInfo;
import unnamed.AlarmItemClickListener;
import unnamed.AlarmRefreshTask;
import unnamed.AppState;
import unnamed.ControlDeviceKeys;
import unnamed.LampDataJson;
import unnamed.MeshCommands;
import unnamed.MeshDevice;
import unnamed.UiUtils;

/**
 * Shows and edits the alarms cached for one mesh address in AppState.lights. Alarm id 1 is never
 * listed, and new alarms only take ids 2 to 4.
 */
public class ControlAlarmFragment extends BaseFragment {

    public ImageView mAddNewAlarm;
    public int mMeshAddress;
    public View mRootView;
    public ListView mListView;
    /**
     * Looked up once in onCreateView. It is null when the address is not in AppState.lights, and
     * then adding does nothing and the list stays empty.
     */
    public MeshDevice mCurrDevice;
    /**
     * Stays null until onResume runs with a cached device. getCount reports zero rows while it is
     * null.
     */
    public List<AlarmInfo> mAlarmBeanList;
    public boolean isControlDevice = false;
    public AlarmAdapter mAlarmDataAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        mListView = (ListView) view.findViewById(R.id.alarm_data_list_view);
        mRootView = view;
        mAddNewAlarm = (ImageView) view.findViewById(R.id.add_new_device_alarm);
        view.findViewById(R.id.ll_back_view).setOnClickListener(v -> {
            getActivity().finish();
        });

        // The address defaults to 1 when the intent carries no "mCurrMeshAddress" extra.
        mMeshAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 1);
        isControlDevice = getActivity().getIntent().getBooleanExtra(ControlDeviceKeys.controlDeviceKey, false);
        mAlarmDataAdapter = new AlarmAdapter();
        mListView.setAdapter(mAlarmDataAdapter);
        mCurrDevice = AppState.lights.get(mMeshAddress);
        mAddNewAlarm.setOnClickListener(v->{
            // first free alarm slot among ids 2..4, 0 if none
            int slot = 0;
            // No device cached for the address: there is nothing to add an alarm to.
            if (mCurrDevice == null) return;
            for (int i = 2; i < 5; i++) {
                if (mCurrDevice.alarms.get(i) == null) {
                    slot = i;
                    break;
                }
            }
            // slot is still 0 when ids 2, 3 and 4 are all taken, so the limit toast shows
            // instead of opening the editor.
            if (slot<5 && slot != 0) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("page_type", 3);
                intent.putExtra("id", slot);
                intent.putExtra("mCurrMeshAddress", mMeshAddress);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                showToast(getResources().getString(R.string.max_alarm_reminder));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a cached device the list is left as it is, but the adapter is still notified.
        if (mCurrDevice != null) {
            if (mAlarmBeanList == null) {
                mAlarmBeanList = new ArrayList<>();
            } else {
                // The same list object is reused and refilled, so the adapter reads the new
                // contents after notifyDataSetChanged.
                mAlarmBeanList.clear();
            }
            // Walks the alarms by storage index through valueAt, not by id. It skips whichever
            // alarm has id 1, wherever that alarm sits.
            for (int i = 0; i < mCurrDevice.alarms.size(); i++) {
                if (mCurrDevice.alarms.valueAt(i).id != 1)
                    mAlarmBeanList.add(mCurrDevice.alarms.valueAt(i));
            }
            // Row order comes from AlarmComparator, so a position in the list is not an alarm id.
            Collections.sort(mAlarmBeanList, new AlarmComparator(this));
        }
        mAlarmDataAdapter.notifyDataSetChanged();
    }

    /**
     * Requires the device at mMeshAddress to still be cached in AppState.lights. The alarm is
     * removed before the JSON is built, so the saved text no longer contains it. The mesh command
     * carries only the two bytes 0x01 and the alarm id.
     */
    public final void deleteAlarm(AlarmInfo info) {
        AppState.lights.get(mMeshAddress).alarms.remove(info.id);
        MeshCommands.sendCommandLogged(mMeshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(),
                new byte[]{(byte) 0x01, (byte) info.id});
        // Rows are keyed by the address written as a decimal string, for example 32 becomes "32".
        AppState.getLightDao().updateAlarmText(LampDataJson.schedulesToJson(AppState.lights.get(mMeshAddress).alarms).toString(),Integer.toString(mMeshAddress));
        AppState.handler.post(new AlarmDeletedRefreshTask(this));
    }

    public class AlarmAdapter extends BaseAdapter {
        public final ControlAlarmFragment fragment = ControlAlarmFragment.this;

        @Override
        public int getCount() {
            // Returns zero before the first onResume fills the list, so the ListView shows no
            // rows.
            return mAlarmBeanList != null ? mAlarmBeanList.size() : 0;
        }

        @Override
        public AlarmInfo getItem(int position) {
            return mAlarmBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids follow the sorted order and are not alarm
            // ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlarmViewHolder holder;
            // A row's child views are looked up once, when it is first inflated, and kept in its
            // tag for reuse on later binds.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.device_alarm_item, null);
                holder = new AlarmViewHolder();
                holder.swipeMenu = (SwipeMenuLayout) convertView.findViewById(R.id.swipeMenu);
                holder.statusSwitch = (SwitchCompat) convertView.findViewById(R.id.alarm_status);
                holder.timeText = (TextView) convertView.findViewById(R.id.alarm_time_data);
                holder.weekText = (TextView) convertView.findViewById(R.id.alarm_week_data);
                holder.eventText = (TextView) convertView.findViewById(R.id.alarm_event);
                holder.editButton = (TextView) convertView.findViewById(R.id.edit_alarm);
                holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_alarm);
                convertView.setTag(holder);
            } else {
                holder = (AlarmViewHolder) convertView.getTag();
            }
            final AlarmInfo alarmInfo = mAlarmBeanList.get(position);
            // A null entry leaves the view as inflated or as last bound, without rebinding it.
            if (alarmInfo == null) {
                return convertView;
            }
            // Non-zero repeatDays means a repeating alarm. Each set bit i adds week_data[i] to the
            // text.
            if (alarmInfo.repeatDays != 0) {
                holder.statusSwitch.setChecked(alarmInfo.enabled);
                StringBuffer sBuffer = new StringBuffer();
                int[] selectedBit = UiUtils.toBitArray(alarmInfo.repeatDays);
                for (int i = 0; i < selectedBit.length; i++) {
                    if (selectedBit[i] != 0) {
                        // The week_data array is fetched once for every set bit. Index i must
                        // match the bit order that UiUtils.toBitArray returns.
                        sBuffer.append(getActivity().getResources().getStringArray(R.array.week_data)[i]);
                        sBuffer.append(" ");
                    }
                }
                // A switch timer only turns off (event 0) or on, e.g. ",  On".
                sBuffer.append(",  ").append(alarmInfo.mode == 0 ? getString(R.string.off) : getString(R.string.on));
                holder.weekText.setText(sBuffer);
            } else {
                holder.weekText.setText(getString(R.string.never_repeat) + ", " + (alarmInfo.mode == 0 ? getString(R.string.off) : getString(R.string.on)));
                // A one-time alarm whose time has passed is marked disabled in the model, while
                // the switch shows the value after this check.
                if (alarmInfo.enabled) {
                    boolean isPast = UiUtils.isPastSchedule(alarmInfo);
                    alarmInfo.enabled = ! isPast;
                    holder.statusSwitch.setChecked(alarmInfo.enabled);
                } else {
                    holder.statusSwitch.setChecked(false);
                }
            }
            // Listeners are attached again on every bind, so a reused row acts on the alarm and
            // position it currently shows.
            holder.statusSwitch.setOnCheckedChangeListener(new AlarmCheckedListener(this,alarmInfo,position));
            holder.editButton.setOnClickListener(new AlarmItemClickListener(this, holder, alarmInfo));
            holder.deleteButton.setOnClickListener(new AlarmDeleteClickListener(this, holder, alarmInfo));
            // The time text is set for every bound row, whether it repeats or not.
            holder.timeText.setText(UiUtils.formatTime(alarmInfo.hour, alarmInfo.minute));
            return convertView;
        }

        /**
         * Requires an entry for alarmInfo.id in the cached device at mMeshAddress. The enabled
         * flag is set on that cached entry, while month, day and the opcode come from the passed
         * object.
         */
        public final void enableAlarm(AlarmInfo alarmInfo) {
            int opcode;
            // The current-time command is sent before anything else in this method.
            MeshCommands.sendCurrentTime();
            AppState.lights.get(mMeshAddress).alarms.get(alarmInfo.id).enabled = true;
            if (alarmInfo.repeatDays == 0) {
                // For a one-time alarm, month and day are filled from bytes 0 and 1 of
                // buildTimeBytes, computed from the alarm's hour and minute.
                alarmInfo.month = UiUtils.buildTimeBytes(alarmInfo.hour, alarmInfo.minute)[0];
                alarmInfo.day = UiUtils.buildTimeBytes(alarmInfo.hour, alarmInfo.minute)[1];
                // The opcode is chosen by repeat and mode. A one-time alarm gets -128, -127 or
                // -126 for mode 0, mode 1 or any other mode. A repeating alarm gets -112, -111 or
                // -110, so a repeating mode 1 alarm uses -111.
                opcode = ((alarmInfo.mode == 0) ? -128 :
                        ((alarmInfo.mode == 1) ? -127 : -126));
            } else {
                opcode = ((alarmInfo.mode == 0) ? -112 :
                        ((alarmInfo.mode == 1) ? -111 : -110));
            }
            // The command task runs 300 ms after the time command above. The JSON save and the
            // undelayed refresh post below both take effect before it runs.
            AppState.handler.postDelayed(new AlarmEnableCommandTask(this, alarmInfo, opcode), 300);

            AppState.getLightDao().updateAlarmText(LampDataJson.schedulesToJson(AppState.lights.get(mMeshAddress).alarms).toString(), Integer.toString(mMeshAddress));
            AppState.handler.post(new AlarmEnabledRefreshTask(this));
        }


        /**
         * Uses the device reference cached in onCreateView instead of looking up AppState.lights
         * again. The disable command has the same leading 0x01 and id as a delete, followed by six
         * zero bytes.
         */
        public final void disableAlarm(AlarmInfo alarmInfo) {
            mCurrDevice.alarms.get(alarmInfo.id).enabled = false;
            MeshCommands.sendCommandLogged(mMeshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(),
                    new byte[]{(byte) 0x01, (byte) alarmInfo.id, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
            AppState.getLightDao().updateAlarmText(LampDataJson.schedulesToJson(AppState.lights.get(mMeshAddress).alarms).toString(), Integer.toString(mMeshAddress));
            // Posts AlarmRefreshTask, where enabling posts AlarmEnabledRefreshTask and deleting
            // posts AlarmDeletedRefreshTask.
            AppState.handler.post(new AlarmRefreshTask(this));
        }
    }

    /**
     * Holds one row's child views, found once when the row is inflated and stored as that row's
     * tag.
     */
    public static class AlarmViewHolder {
        public SwipeMenuLayout swipeMenu;
        public SwitchCompat statusSwitch;
        public TextView timeText;
        public TextView eventText;
        public TextView weekText;
        public TextView editButton;
        public TextView deleteButton;
    }
}
