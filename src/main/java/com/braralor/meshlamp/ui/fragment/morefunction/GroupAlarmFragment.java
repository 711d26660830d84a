/*
 * Lists the stored lamp alarms and lets the user add, edit, delete and switch each one. Switches
 * and deletes go to the mesh as E5 control commands. Each onResume copies every alarm from the
 * AppState store into mAlarmBeanList, sorted by during, and the ListView adapter draws its rows
 * from that list. Add and edit both open SettingActivity with page_type 2 and the alarm id; edit
 * also passes the alarm's fields as extras. Delete and switch changes update the store, which is
 * keyed by alarm id, send the command, write the whole store as JSON under the mesh name, and post
 * a list refresh through AppState.handler. A second adapter, built on RecyclerView, repeats the
 * same row rendering and commands but sends them to mCurrMeshAddress.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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

import unnamed.AlarmInfo;
import unnamed.AppState;
import unnamed.GroupItem;
import unnamed.LampDataJson;
import unnamed.MeshCommands;
import unnamed.UiUtils;

/**
 * Fragment showing the alarm list. The alarm data lives in AppState and the mesh DAO; the fragment
 * keeps only a sorted copy of it for display.
 */
public class GroupAlarmFragment extends BaseFragment {

    public View mRootView;
    public ListView mListView;
    public AlarmListAdapter mAlarmDataAdapter;
    /**
     * Rows the adapters read directly. This is null until the first onResume, which is why
     * getCount returns 0 for null; deleting a row removes it here as well as from the store.
     */
    public List<AlarmInfo> mAlarmBeanList;
    /**
     * Read once in onCreateView. onResume closes the screen when an address other than 0xFFFF is
     * no longer in AppState.groups.
     */
    public int mCurrMeshAddress;
    public ImageView mAddNewAlarm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alarm, container, false);
        mListView = (ListView) rootView.findViewById(R.id.alarm_data_list_view);
        mRootView = rootView;
        mAddNewAlarm = (ImageView) rootView.findViewById(R.id.add_new_device_alarm);
        // With no extra given, the screen works on 0xFFFF, the address used for all devices. New
        // alarms are made for this address; a listed alarm is switched at its own group's address.
        mCurrMeshAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0xFFFF);
        // Back closes the whole hosting activity.
        rootView.findViewById(R.id.ll_back_view).setOnClickListener(v -> getActivity().finish());
        mAlarmDataAdapter = new AlarmListAdapter();
        mListView.setAdapter(mAlarmDataAdapter);
        mAddNewAlarm.setOnClickListener(v -> addAlarm());
        return rootView;
    }

    /**
     * Picks the lowest free id from 5 to 14 and opens the editor for it, so ids below 5 are never
     * handed out here. If all ten are taken, id stays 0, fails the test below and only shows the
     * limit message. Example: with 5 and 6 stored and 7 free, id is 7, 7 < 5 is false, and
     * SettingActivity opens with id 7.
     */
    public void addAlarm() {
        int numberOfSchedule = 15;
        int MAX_ALARM_DATA_COUNT = 20;
        int id = 0;
        // look for a free alarm id in the range 5..14
        for (int i = numberOfSchedule - 10; i < numberOfSchedule; i++) {
            if (AppState.getInstance().getAlarmList().get(i) == null) {
                id = i;
                break;
            }
        }

        // 20 - 15 is 5, the start of the searched range, so only the untouched id 0 gets here.
        if (id < MAX_ALARM_DATA_COUNT - 15) {
            showToast(getResources().getString(R.string.max_alarm_reminder));
            return;
        }

        Intent mIntent = new Intent(getActivity(), SettingActivity.class);
        mIntent.putExtra("page_type", 2);
        mIntent.putExtra("id", id);
        mIntent.putExtra("mCurrMeshAddress", mCurrMeshAddress);
        startActivity(mIntent);
    }

    /**
     * Rebuilds the rows each time the fragment comes back, so changes made to the store elsewhere
     * show up on return. Every stored alarm is listed, whatever group it belongs to.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A specific group that is no longer in AppState.groups ends the screen instead of listing
        // alarms.
        if (mCurrMeshAddress != 0xFFFF && AppState.groups.get(mCurrMeshAddress) == null) {
            getActivity().finish();
        } else {
            // The same list object is kept because both adapters read mAlarmBeanList directly.
            if (mAlarmBeanList == null) {
                mAlarmBeanList = new ArrayList<AlarmInfo>();
            } else {
                mAlarmBeanList.clear();
            }
            // With no store, the list stays empty and the adapter is not notified.
            if (AppState.getInstance().getAlarmList() != null) {
                for (int i = 0; i < AppState.getInstance().getAlarmList().size(); i++) {
                    AlarmInfo alarm = AppState.getInstance().getAlarmList().valueAt(i);
                    mAlarmBeanList.add(alarm);
                }
                // Sorted by the sort key during, not in the order the stored collection holds them.
                Collections.sort(mAlarmBeanList, (lhs, rhs) -> lhs.during - rhs.during);

                mAlarmDataAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes one alarm from the devices and from storage. It sends E5 with {1, id} to the alarm's
     * own group, drops the id from the store and then saves, so the JSON written no longer holds
     * the alarm. The caller has already taken the row out of mAlarmBeanList; the refresh is posted
     * to AppState.handler.
     */
    private void deleteLocalAlarmData(AlarmInfo info) {
        MeshCommands.sendCommandLogged(info.group, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), new byte[]{1, (byte) info.id});
        AppState.getInstance().getAlarmList().remove(info.id);
        AppState.getMeshDao().updateAlarmData(AppState.getInstance().getMesh().name, LampDataJson.schedulesToJsonLegacy(AppState.getInstance().getAlarmList()).toString());
        AppState.handler.post(() -> mAlarmDataAdapter.notifyDataSetChanged());
    }

    /**
     * BaseAdapter over mAlarmBeanList that draws each row and owns the enable and disable
     * commands; position serves as the item id.
     */
    private class AlarmListAdapter extends BaseAdapter {

        public AlarmListAdapter() {
        }

        @Override
        public int getCount() {
            if (mAlarmBeanList != null)
                return mAlarmBeanList.size();
            else
                return 0;
        }

        @Override
        public AlarmInfo getItem(int position) {
            return mAlarmBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds or reuses a row and fills in the group, schedule text, switch and time from the
         * alarm at position. It then wires the switch, edit and delete actions to that alarm. A
         * null alarm returns the row unchanged, so a reused row keeps the previous alarm's
         * contents.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlarmItemHolder holder = null;
            // Views are looked up once per inflated row and kept in its tag.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.group_alarm_item, null);
                holder = new AlarmItemHolder();
                holder.swipeMenu = (SwipeMenuLayout) convertView.findViewById(R.id.swipeMenu);
                holder.alarmStatus = (SwitchCompat) convertView.findViewById(R.id.alarm_status);
                holder.alarmTime = (TextView) convertView.findViewById(R.id.alarm_time_data);
                holder.alarmWeek = (TextView) convertView.findViewById(R.id.alarm_week_data);
                holder.alarmEvent = (TextView) convertView.findViewById(R.id.alarm_event);
                holder.groupName = (TextView) convertView.findViewById(R.id.group_name);
                holder.editAlarm = (TextView) convertView.findViewById(R.id.edit_alarm);
                holder.deleteAlarm = (TextView) convertView.findViewById(R.id.delete_alarm);
                convertView.setTag(holder);
            } else {
                holder = (AlarmItemHolder) convertView.getTag();
            }
            final AlarmInfo bean = mAlarmBeanList.get(position);
            if (bean == null) {
                return convertView;
            }
            final int groupId = bean.group;
            // An address of 0 leaves the group name view as it is. Any other address except 0xFFFF
            // must still be in groups, or gi is null.
            if (groupId != 0) {
                if (groupId == 0xFFFF) {
                    holder.groupName.setText(getString(R.string.all_device));
                } else {
                    GroupItem gi = AppState.groups.get(groupId);
                    holder.groupName.setText(gi.groupName);
                }
            }

            if (bean.repeatDays != 0) {
                holder.alarmStatus.setChecked(bean.enabled);
                StringBuffer sb = new StringBuffer();
                // Each nonzero entry i of the bit array adds the i-th name of week_data, so the
                // bit order has to match that array's order.
                int[] bitArray = UiUtils.toBitArray(bean.repeatDays);
                for (int i = 0; i < bitArray.length; i++) {
                    if (bitArray[i] != 0) {
                        sb.append(getActivity().getResources().getStringArray(R.array.week_data)[i]);
                        sb.append(" ");
                    }
                }
                // Modes 2 and -1 show the brightness with a percent sign; mode 0 shows off and any
                // other mode shows on.
                if (bean.mode == 2 || bean.mode == -1) {
                    sb.append(",  ");
                    sb.append(bean.brightness);
                    sb.append("%");
                } else {
                    sb.append(",  ");
                    sb.append(((bean.mode == 0) ? getString(R.string.off) : getString(R.string.on)));
                }
                holder.alarmWeek.setText(sb);
            } else {
                // repeatDays 0 means a one-shot alarm, shown as never repeat followed by the same
                // event text.
                int targetSceneType = bean.mode;
                String sceneName = "";
                if (targetSceneType == 2 || targetSceneType == -1) {
                    sceneName = getString(R.string.never_repeat) + ", " + bean.brightness + "%";
                } else {
                    sceneName = getString(R.string.never_repeat) + ", " + getOnOffStr(bean.mode);
                }
                holder.alarmWeek.setText(sceneName);
                // A one-shot alarm whose time has passed gets its in-memory flag cleared, and the
                // switch shows it off. That change is not saved here.
                if (bean.enabled) {
                    bean.enabled = !UiUtils.isPastSchedule(bean);
                    holder.alarmStatus.setChecked(bean.enabled);
                } else {
                    holder.alarmStatus.setChecked(false);
                }
            }
            // The listener is set after the setChecked calls above, and isPressed drops any change
            // that did not come from a touch, so rebinding a recycled row sends no commands.
            holder.alarmStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    bean.enabled = true;
                    enableAlarm(bean);
                } else {
                    bean.enabled = false;
                    disableAlarm(bean);
                }
            });

            final AlarmItemHolder holder2 = holder;
            // Passes the alarm's fields under these keys: repeatDays as Dur, minute as Min, mode
            // as SceId, brightness as year, and the alarm's group as mCurrMeshAddress.
            holder.editAlarm.setOnClickListener(v -> {
                holder2.swipeMenu.quickClose();

                Intent mIntent = new Intent(getActivity(), SettingActivity.class);
                mIntent.putExtra("page_type", 2);
                mIntent.putExtra("id", bean.id);
                mIntent.putExtra("hour", bean.hour);
                mIntent.putExtra("Dur", bean.repeatDays);
                mIntent.putExtra("Min", bean.minute);
                mIntent.putExtra("SceId", bean.mode);
                mIntent.putExtra("mCurrMeshAddress", bean.group);
                mIntent.putExtra("year", bean.brightness);
                startActivity(mIntent);
            });
            holder.deleteAlarm.setOnClickListener(v -> {
                holder2.swipeMenu.quickClose();
                // The row leaves the shown list before the store and devices are updated; the
                // refresh comes from deleteLocalAlarmData.
                mAlarmBeanList.remove(bean);
                deleteLocalAlarmData(bean);
            });
            holder.alarmTime.setText(UiUtils.formatTime(bean.hour, bean.minute));
            return convertView;
        }

        /**
         * Turns a stored alarm off. It clears the stored flag, saves, then sends E5 to the alarm's
         * group with 0x01 and the id, padded with zeros to 8 bytes; the first two bytes are the
         * same as in a delete. If the id is not in the store, nothing is saved or sent, even
         * though the listener has already cleared bean.enabled.
         */
        public final void disableAlarm(final AlarmInfo alarm) {
            AlarmInfo storedAlarm = AppState.getInstance().getAlarmList().get(alarm.id);
            if (storedAlarm == null) {
                return;
            }
            storedAlarm.enabled = false;
            AppState.getMeshDao().updateAlarmData(AppState.getInstance().getMesh().name, LampDataJson.schedulesToJsonLegacy(AppState.getInstance().getAlarmList()).toString());

            byte[] params = new byte[8];

            params[0] = 0x01;
            params[1] = (byte) alarm.id;

            MeshCommands.sendCommandLogged(alarm.group, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), params);
            AppState.handler.post(AlarmListAdapter.this::notifyDataSetChanged);
        }

        /**
         * Turns a stored alarm on and sends its full schedule; nothing happens if the id is absent
         * from the store.
         */
        public final void enableAlarm(final AlarmInfo alarm) {
            AlarmInfo storedAlarm = AppState.getInstance().getAlarmList().get(alarm.id);
            if (storedAlarm == null) {
                return;
            }
            storedAlarm.enabled = true;
            // The current time is sent to the mesh before the alarm command.
            MeshCommands.sendCurrentTime();

            // Command byte: 0x80 for a one-shot alarm or 0x90 for a repeating one, plus the event.
            // Mode 0 adds 0, mode 1 adds 1, and any other mode, including -1, adds 2. For example,
            // -111 as a byte is 0x91, a repeating on alarm.
            int command = 0;
            if (alarm.repeatDays == 0) {
                // A one-shot alarm keeps the two bytes from buildTimeBytes in month and day; the
                // same two bytes go into params 3 and 4.
                alarm.month = UiUtils.buildTimeBytes(alarm.hour, alarm.minute)[0];
                alarm.day = UiUtils.buildTimeBytes(alarm.hour, alarm.minute)[1];
                if (alarm.mode == 0) {
                    command = -128;
                } else if (alarm.mode == 1) {
                    command = -127;
                } else {
                    command = -126;
                }
            } else {
                if (alarm.mode == 0) {
                    command = -112;
                } else if (alarm.mode == 1) {
                    command = -111;
                } else {
                    command = -110;
                }
            }

            // Layout: 0x02, id, command, then bytes 3 and 4, hour, minute, 0 and the scene byte.
            // Bytes 3 and 4 are 0 and the low 8 bits of repeatDays for a repeating alarm, or the
            // two buildTimeBytes values for a one-shot. Example: id 7, mode 1, 6:30 and repeatDays
            // 0x3E give {2, 7, 0x91, 0, 0x3E, 6, 30, 0, 0}.
            byte[] params = new byte[9];

            params[0] = 0x02;
            params[1] = (byte) alarm.id;
            params[2] = (byte) command;
            params[3] = alarm.repeatDays != 0 ? 0x00 : UiUtils.buildTimeBytes(alarm.hour, alarm.minute)[0];
            params[4] = (byte) ((alarm.repeatDays != 0) ? alarm.repeatDays : UiUtils.buildTimeBytes(alarm.hour, alarm.minute)[1]);
            params[5] = (byte) (alarm.hour);
            params[6] = (byte) (alarm.minute);
            params[7] = 0x00;
            // Event 2 (brightness) names the scene its save set up under the alarm id; off and on
            // send 0.
            params[8] = (byte) (alarm.mode == 2 ? alarm.id : 0);
            MeshCommands.sendCommandLogged(alarm.group, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), params);
            // The save runs after the command is sent. A result of -1 clears the flag on both the
            // row and the store and shows the failure message; only a successful save posts a
            // refresh.
            int saveResult = AppState.getMeshDao().updateAlarmData(AppState.getInstance().getMesh().name, LampDataJson.schedulesToJsonLegacy(AppState.getInstance().getAlarmList()).toString());
            if (saveResult == -1) {
                showToast(getString(R.string.fail));
                alarm.enabled = false;//error when set alarm
                AppState.getInstance().getAlarmList().get(alarm.id).enabled = false;
            } else {
                showToast(getString(R.string.success));
                alarm.enabled = true;
                AppState.getInstance().getAlarmList().get(alarm.id).enabled = true;
                AppState.handler.post(AlarmListAdapter.this::notifyDataSetChanged);
            }
        }

        /**
         * Mode 0 reads as off; every other value, including 2 and -1, reads as on.
         */
        public final String getOnOffStr(int state) {
            return state == 0 ? getString(R.string.off) : getString(R.string.on);
        }
    }

    /**
     * Cached views for one ListView row, stored as that row's tag.
     */
    private static class AlarmItemHolder {
        public SwipeMenuLayout swipeMenu;
        public SwitchCompat alarmStatus;
        public TextView alarmTime;
        public TextView alarmWeek;
        public TextView alarmEvent;
        public TextView groupName;
        public TextView deleteAlarm;
        public TextView editAlarm;

        public AlarmItemHolder() {
        }
    }

    /**
     * RecyclerView version of the row adapter, with the same rendering and the same switch, edit
     * and delete actions. Unlike AlarmListAdapter, it sends commands and the edit address to
     * mCurrMeshAddress instead of each alarm's group, and it does not check the store before
     * switching on.
     */
    private class NewAlarmDataAdapter extends RecyclerView.Adapter<NewAlarmDataAdapter.AlarmViewHolder> {

        public NewAlarmDataAdapter() {
        }

        @Override
        public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlarmViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_alarm_item, parent, false));
        }

        /**
         * Saves the store as it stands, without clearing any stored flag itself, then sends the
         * same zero-padded 8-byte {1, id} command as disableAlarm.
         */
        private void changeAlarmStatusOff(AlarmInfo alarm) {
            AppState.getMeshDao().updateAlarmData(AppState.getInstance().getMesh().name, LampDataJson.schedulesToJsonLegacy(AppState.getInstance().getAlarmList()).toString());

            byte[] params = new byte[8];

            params[0] = 0x01;
            params[1] = (byte) alarm.id;

            MeshCommands.sendCommandLogged(mCurrMeshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), params);
            AppState.handler.post(this::notifyDataSetChanged);
        }

        /**
         * Builds the same 9-byte schedule command as enableAlarm, with no store lookup first, and
         * sends it to mCurrMeshAddress. Its save result is handled the same way.
         */
        private void changeSwitchStatusOn(AlarmInfo alarm) {
            MeshCommands.sendCurrentTime();

            int command = 0;
            if (alarm.repeatDays == 0) {
                alarm.month = UiUtils.buildTimeBytes(alarm.hour, alarm.minute)[0];
                alarm.day = UiUtils.buildTimeBytes(alarm.hour, alarm.minute)[1];
                if (alarm.mode == 0) {
                    command = -128;
                } else if (alarm.mode == 1) {
                    command = -127;
                } else {
                    command = -126;
                }
            } else {
                if (alarm.mode == 0) {
                    command = -112;
                } else if (alarm.mode == 1) {
                    command = -111;
                } else {
                    command = -110;
                }
            }

            byte[] params = new byte[9];

            params[0] = 0x02;
            params[1] = (byte) alarm.id;
            params[2] = (byte) command;
            params[3] = alarm.repeatDays != 0 ? 0x00 : UiUtils.buildTimeBytes(alarm.hour, alarm.minute)[0];
            params[4] = (byte) ((alarm.repeatDays != 0) ? alarm.repeatDays : UiUtils.buildTimeBytes(alarm.hour, alarm.minute)[1]);
            params[5] = (byte) (alarm.hour);
            params[6] = (byte) (alarm.minute);
            params[7] = 0x00;
            params[8] = (byte) (alarm.mode == 2 ? alarm.id : 0);

            MeshCommands.sendCommandLogged(mCurrMeshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), params);
            int saveData = AppState.getMeshDao().updateAlarmData(AppState.getInstance().getMesh().name, LampDataJson.schedulesToJsonLegacy(AppState.getInstance().getAlarmList()).toString());
            if (saveData == -1) {
                showToast(getString(R.string.fail));
                alarm.enabled = false;
                AppState.getInstance().getAlarmList().get(alarm.id).enabled = false;
            } else {
                showToast(getString(R.string.success));
                alarm.enabled = true;
                AppState.getInstance().getAlarmList().get(alarm.id).enabled = true;
                AppState.handler.post(this::notifyDataSetChanged);
            }
        }

        /**
         * Reads mAlarmBeanList with no null check, so onResume must have created the list before
         * the first count.
         */
        @Override
        public int getItemCount() {
            return mAlarmBeanList.size();
        }

        /**
         * Binds one alarm the same way getView does; a null alarm leaves the holder as it was
         * bound before.
         */
        @Override
        public void onBindViewHolder(final AlarmViewHolder parent, int position) {
            final AlarmInfo bean = mAlarmBeanList.get(position);
            if (bean == null) {
                return;
            }
            final int groupId = bean.group;
            if (groupId != 0) {
                if (groupId == 0xFFFF) {
                    parent.mGroupName.setText(getString(R.string.all_device));
                } else {
                    GroupItem gi = AppState.groups.get(groupId);
                    parent.mGroupName.setText(gi.groupName);
                }
            }

            if (bean.repeatDays != 0) {
                parent.mAlarmStatus.setChecked(bean.enabled);
                StringBuffer sb = new StringBuffer();
                int[] bitArray = UiUtils.toBitArray(bean.repeatDays);
                for (int i = 0; i < bitArray.length; i++) {
                    if (bitArray[i] != 0) {
                        sb.append(getActivity().getResources().getStringArray(R.array.week_data)[i]);
                        sb.append(" ");
                    }
                }
                if (bean.mode == 2 || bean.mode == -1) {
                    sb.append(",  ");
                    sb.append(bean.brightness);
                    sb.append("%");
                } else {
                    sb.append(",  ");
                    sb.append(((bean.mode == 0) ? getString(R.string.off) : getString(R.string.on)));
                }
                parent.mAlarmWeek.setText(sb);
            } else {
                int targetSceneType = bean.mode;
                String sceneName = "";
                if (targetSceneType == 2 || targetSceneType == -1) {
                    sceneName = getString(R.string.never_repeat) + ", " + bean.brightness + "%";
                } else {
                    sceneName = getString(R.string.never_repeat) + ", " + getOnOffStr(bean.mode);
                }
                parent.mAlarmWeek.setText(sceneName);
                // Here the past-schedule check still clears bean.enabled, but the switch is
                // checked whenever the flag was set on entry.
                if (bean.enabled) {
                    bean.enabled = !UiUtils.isPastSchedule(bean);
                    parent.mAlarmStatus.setChecked(true);
                } else {
                    parent.mAlarmStatus.setChecked(false);
                }
            }

            // Only a touch gets past isPressed; setChecked calls made while binding do not send
            // commands.
            parent.mAlarmStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    bean.enabled = true;
                    changeSwitchStatusOn(bean);
                } else {
                    bean.enabled = false;
                    changeAlarmStatusOff(bean);
                }
            });

            // Same extras as the ListView edit, except that mCurrMeshAddress carries the screen's
            // address rather than bean.group.
            parent.mEditAlarm.setOnClickListener(v -> {
                parent.mView.quickClose();
                Intent mIntent = new Intent(getActivity(), SettingActivity.class);
                mIntent.putExtra("page_type", 2);
                mIntent.putExtra("id", bean.id);
                mIntent.putExtra("hour", bean.hour);
                mIntent.putExtra("Dur", bean.repeatDays);
                mIntent.putExtra("Min", bean.minute);
                mIntent.putExtra("SceId", bean.mode);
                mIntent.putExtra("mCurrMeshAddress", mCurrMeshAddress);
                mIntent.putExtra("year", bean.brightness);
                startActivity(mIntent);
            });
            parent.mDeleteAlarm.setOnClickListener(v -> {
                parent.mView.quickClose();
                mAlarmBeanList.remove(bean);
                deleteLocalAlarmData(bean);
            });
            parent.mAlarmTime.setText(UiUtils.formatTime(bean.hour, bean.minute));
        }

        /**
         * Looks up the row views once when the holder is created; mView is the swipe layout that
         * is closed before edit and delete.
         */
        private class AlarmViewHolder extends RecyclerView.ViewHolder {
            public SwipeMenuLayout mView;
            public SwitchCompat mAlarmStatus;
            public TextView mAlarmTime;
            public TextView mAlarmWeek;
            public TextView mAlarmEvent;
            public TextView mGroupName;
            public TextView mDeleteAlarm;
            public TextView mEditAlarm;

            public AlarmViewHolder(View view) {
                super(view);
                mView = (SwipeMenuLayout) view.findViewById(R.id.swipeMenu);
                mAlarmStatus = (SwitchCompat) view.findViewById(R.id.alarm_status);
                mAlarmTime = (TextView) view.findViewById(R.id.alarm_time_data);
                mAlarmWeek = (TextView) view.findViewById(R.id.alarm_week_data);
                mAlarmEvent = (TextView) view.findViewById(R.id.alarm_event);
                mGroupName = (TextView) view.findViewById(R.id.group_name);
                mEditAlarm = (TextView) view.findViewById(R.id.edit_alarm);
                mDeleteAlarm = (TextView) view.findViewById(R.id.delete_alarm);
            }
        }

        /**
         * Same mapping as the ListView adapter: 0 is off and any other value is on.
         */
        private String getOnOffStr(int state) {
            return state == 0 ? getString(R.string.off) : getString(R.string.on);
        }
    }
}
