/*
 * Edits one alarm slot of a mesh lamp. Its time, repeat days, event and brightness come from the
 * launching activity's intent. The user changes them through a time picker, four repeat buttons
 * and three dialogs. The dialogs work on scratch copies (temp, choosePosition) that are committed
 * only on confirm. Saving validates the input, replaces the entry in the cached alarm map of the
 * device in AppState.lights and calls saveAlarm. saveAlarm posts a control command to the lamp and
 * stores the whole map as JSON, rolling the cache back if the database write fails.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.bluetooth.light.Opcode;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.DividerGridItemDecoration;
import com.ws.mesh.gwi.R;

import java.util.Calendar;

import unnamed.AlarmInfo;
import unnamed.AlarmWeekClickListener;
import unnamed.AppState;
import unnamed.LampDataJson;
import unnamed.MeshCommands;
import unnamed.MeshDevice;
import unnamed.PercentSeekListener;
import unnamed.TaskScheduler;
import unnamed.UiUtils;

public class TimeEditFragment extends BaseFragment {

    /**
     * Mesh address of the lamp being edited, read from the intent; it keys AppState.lights and is
     * the destination of every command sent from this screen.
     */
    public int mMeshAddress;
    /**
     * Overwritten in onCreateView with the cached device's type, so this initial value only holds
     * until the view is built.
     */
    public int mDevType = 0xA0;
    /**
     * Alarm slot id from the intent; used as the key in the device's alarm map and, narrowed to a
     * byte, as the second byte of the control payload.
     */
    public int mAlarmId;
    // The alarm the save replaced in the cache, put back if the write fails.
    public AlarmInfo mReplacedAlarm;
    public ImageView mIvNeverRepeat;
    public ImageView mIvEveryday;
    public ImageView mIvWorkday;
    public ImageView mIvCustomData;
    public TextView mTvDetailedData;
    /**
     * Picker time with the hour in 0 to 23, even though the picker displays 12-hour format,
     * because the time-changed callback reports hourOfDay.
     */
    public int mCurrHours;
    public int mCurrMinutes;
    /**
     * Reused to build the custom-days label and emptied before each use.
     */
    public StringBuilder mStringBuilder;
    /**
     * Seven 0/1 flags, one per entry of the week_data array. Stays null until the intent supplies
     * a repeat value or a repeat button is pressed, and the save click refuses to proceed while it
     * is null.
     */
    public int[] mWeekData;
    public static final String TAG = "TimeEditFragment";
    public TextView mAlarmEventName;
    /**
     * Day names, loaded lazily by setRepeatMode or showWeekDialog; the length of this array is the
     * row count of the week dialog.
     */
    public String[] mListWeekData;
    public String[] mListEventsData;
    public RelativeLayout mChangeEventName;
    public RelativeLayout mChangeBrightnessEvent;
    public RelativeLayout mBackView;

    /**
     * Scratch copy of mWeekData edited by the week dialog; copied back only on confirm, so
     * cancelling leaves mWeekData unchanged.
     */
    public int[] temp = new int[7];

    public TextView mSaveTime;
    /**
     * Chosen event index into alarm_event_data. Event 2 is the one that carries a brightness: only
     * then is the brightness row shown and setTimerValue sent.
     */
    public int mPosition;

    public TimePicker mTimePicker;
    /**
     * Brightness percent from the intent or the brightness dialog; the dialog raises a progress of
     * 0 to 1.
     */
    public int mBrightness;
    public TextView mTvBrightness;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_time_edit, container, false);
        // initView must run first because initData and the two later calls write into the views it
        // looks up; setRepeatMode in turn relies on mWeekData being set by initData.
        initView(rootView);
        initData();
        initListener();
        setRepeatMode();
        setEventName();
        // Looked up after initData because mMeshAddress is only known once the intent has been
        // read.
        mDevType = AppState.lights.get(mMeshAddress).deviceType;

        return rootView;
    }


    private void initData() {
        // The 12-hour setting only changes how the picker looks; the values read back stay
        // 24-hour.
        mTimePicker.setIs24HourView(false);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Intent intent = getActivity().getIntent();
        mMeshAddress = intent.getIntExtra("mCurrMeshAddress", 1);
        mAlarmId = intent.getIntExtra("id", 1);
        // Missing hour and minute extras fall back to the current time, so an alarm without stored
        // values opens at "now".
        int currHours = intent.getIntExtra("hour", cal.get(Calendar.HOUR_OF_DAY));
        int currMinutes = intent.getIntExtra("Min", cal.get(Calendar.MINUTE));
        // -1 means no repeat value was passed; mWeekData then stays null until the user picks a
        // repeat option.
        int repeatMode = intent.getIntExtra("Dur", -1);
        mPosition = intent.getIntExtra("mode", -1);
        mBrightness = intent.getIntExtra("year", 1);
        mCurrHours = currHours;
        mCurrMinutes = currMinutes;
        mTimePicker.setCurrentHour(currHours);
        mTimePicker.setCurrentMinute(currMinutes);
        mTimePicker.setOnTimeChangedListener((view1, hourOfDay, minute) -> {
            mCurrHours = hourOfDay;
            mCurrMinutes = minute;
        });
        if (repeatMode != -1)
            mWeekData = UiUtils.toBitArray(repeatMode);
        // An unset event (-1) is treated as event 2: the brightness row is shown and both
        // mPosition and choosePosition become 2, so the event dialog opens with that row ticked.
        if (mPosition == -1 || mPosition == 2) {
            mChangeBrightnessEvent.setVisibility(View.VISIBLE);
        } else {
            mChangeBrightnessEvent.setVisibility(View.GONE);
        }
        if(mPosition == -1){
            mPosition = 2;
            choosePosition = mPosition;
        }
        setEventName();
        // With the extra missing, mBrightness defaults to 1 and the label reads "1%".
        mTvBrightness.setText(mBrightness + "%");
    }


    private void initListener() {
        mBackView.setOnClickListener(v -> {
            getActivity().finish();
        });
        mChangeEventName.setOnClickListener(v -> {
            showEventsDialog();
        });
        mChangeBrightnessEvent.setOnClickListener(v -> {
            showBrightnessEventsDialog();
        });

        //保存闹钟的时间
        mSaveTime.setOnClickListener(v -> {
            //判断事件
            if (mPosition == -1) {
                showToast(R.string.choose_event_reminder);
                return;
            }
            //判断星期
            if (mWeekData == null) {
                showToast(R.string.choose_week_reminder);
                return;
            }
            // An OFFLINE cached status blocks saving, since saveAlarm sends the alarm to the lamp
            // as part of the save.
            if(AppState.lights.get(mMeshAddress).connectionStatus == ConnectionStatus.OFFLINE){
                showToast(R.string.alarm_online_reminder);
                return;
            }
            MeshDevice lightCacheBean = AppState.lights.get(mMeshAddress);
            AlarmInfo alarmInfo = new AlarmInfo();
            alarmInfo.hour = mCurrHours;
            alarmInfo.minute = mCurrMinutes;
            // Seconds since midnight; for example 7:30 gives 7*3600 + 30*60 = 27000.
            alarmInfo.during = mCurrHours * 3600 + mCurrMinutes * 60;
            alarmInfo.id = mAlarmId;
            // Packs the seven flags into one int; setRepeatMode and saveAlarm both branch on this
            // packed value.
            alarmInfo.repeatDays = UiUtils.fromBitArray(mWeekData);
            alarmInfo.mode = mPosition;
            alarmInfo.desc = "";
            alarmInfo.enabled = true;
            alarmInfo.brightness = mBrightness;
            // Read before the put; null when the slot was empty, in which case a failed save just
            // removes the new entry.
            mReplacedAlarm = lightCacheBean.alarms.get(mAlarmId);
            // The cache must hold the new entry before saveAlarm, because saveAlarm serializes the
            // entire alarm map.
            lightCacheBean.alarms.put(mAlarmId, alarmInfo);
            saveAlarm(alarmInfo, lightCacheBean);

        });

        // Never repeat sets all seven flags to 0, which saveAlarm treats as a one-shot alarm that
        // carries month and day bytes.
        mIvNeverRepeat.setOnClickListener(v -> {
            if (mWeekData == null) {
                // Created on demand so that any repeat choice makes saving possible.
                mWeekData = new int[7];
            }
            mIvEveryday.setImageResource(R.drawable.icon_single_unselected);
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_selected);
            for (int i = 0; i < mWeekData.length; i++) {
                mWeekData[i] = 0;
            }
            mTvDetailedData.setText("");
        });

        mIvEveryday.setOnClickListener(v -> {
            if (mWeekData == null) {
                mWeekData = new int[7];
            }
            mIvEveryday.setImageResource(R.drawable.icon_single_selected);
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_unselected);
            for (int i = 0; i < mWeekData.length; i++) {
                mWeekData[i] = 1;
            }
            mTvDetailedData.setText("");
        });

        // Custom only switches the icons here. The flags change when the week dialog is confirmed,
        // and that dialog copies mWeekData, so the array must exist first.
        mIvCustomData.setOnClickListener(v -> {
            if (mWeekData == null) {
                mWeekData = new int[7];
            }
            mIvCustomData.setImageResource(R.drawable.icon_single_selected);
            mIvEveryday.setImageResource(R.drawable.icon_single_unselected);
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_unselected);
            showWeekDialog();
        });

        //工作日
        mIvWorkday.setOnClickListener(v -> {
            if (mWeekData == null) {
                mWeekData = new int[7];
            }
            mIvWorkday.setImageResource(R.drawable.icon_single_selected);
            mIvEveryday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_unselected);
            for (int i = 0; i < mWeekData.length; i++) {
                mWeekData[i] = 1;
            }
            // Clears the first and last of the seven entries, leaving the five middle ones set;
            // setRepeatMode treats the packed value 62 (binary 0111110) as this workday pattern.
            mWeekData[0] = 0;
            mWeekData[6] = 0;

            mTvDetailedData.setText("");

        });
    }

    private void initView(View rootView) {
        mIvNeverRepeat = rootView.findViewById(R.id.choose_never_repeat);
        mBackView = rootView.findViewById(R.id.ll_back_view);

        mChangeEventName = rootView.findViewById(R.id.chose_alarm_task);
        mAlarmEventName = rootView.findViewById(R.id.show_alarm_event_name);
        mSaveTime = rootView.findViewById(R.id.save_alarm);
        mTimePicker = rootView.findViewById(R.id.custom_alarm_dialog_time_picker);
        mIvEveryday = rootView.findViewById(R.id.choose_everyday);
        mIvWorkday = rootView.findViewById(R.id.choose_work_day);
        mIvCustomData = rootView.findViewById(R.id.choose_custom);
        mTvDetailedData = rootView.findViewById(R.id.custom_detailed_data);
        mChangeBrightnessEvent = rootView.findViewById(R.id.rl_brightness);
        mTvBrightness = rootView.findViewById(R.id.tv_brightness);
    }


    /**
     * Syncs the four repeat icons and the detail label to the packed value of mWeekData. 127
     * selects everyday, 62 workday and 0 never; any other value selects custom and lists the
     * chosen day names. Returns early while mWeekData is null, leaving the layout's default icons.
     */
    private void setRepeatMode() {
        if (mWeekData == null) {
            return;
        }
        if (UiUtils.fromBitArray(mWeekData) == 127) {
            mIvEveryday.setImageResource(R.drawable.icon_single_selected);
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_unselected);
            mTvDetailedData.setText("");
        } else if (UiUtils.fromBitArray(mWeekData) == 62) {
            mIvWorkday.setImageResource(R.drawable.icon_single_selected);
            mIvEveryday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_unselected);
            mTvDetailedData.setText("");
        } else if (UiUtils.fromBitArray(mWeekData) == 0) {
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvEveryday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_selected);
            mTvDetailedData.setText("");
        } else if (UiUtils.fromBitArray(mWeekData) == -1) {
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvEveryday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_unselected);
            mTvDetailedData.setText("");
        } else {
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvEveryday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_selected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_unselected);
            if (mStringBuilder == null) {
                mStringBuilder = new StringBuilder();
            }
            mStringBuilder.delete(0, mStringBuilder.length());
            if (mListWeekData == null)
                mListWeekData = AppState.application.getResources().getStringArray(R.array.week_data);
            // Example: flags set at indices 1 and 3 produce "(" + name1 + " " + name3 + " )",
            // because each name is followed by a space.
            for (int i = 0; i < mWeekData.length; i++) {
                if (mWeekData[i] == 1) {
                    mStringBuilder.append(mListWeekData[i]).append(" ");
                }
            }
            mTvDetailedData.setText("(" + mStringBuilder + ")");

        }
    }

    /**
     * The command and the database write are independent steps: the command is posted before the
     * write result is known, and only the write result decides the toast and whether the screen
     * closes.
     */
    private void saveAlarm(AlarmInfo alarmInfo, MeshDevice deviceInfo) {
        MeshCommands.sendCurrentTime();
        int cmd;
        // A one-shot alarm has no day flags set. Its month and day bytes come from buildTimeBytes
        // for the chosen time, and its command is 0x80, 0x81, or 0x82 for any mode other than 0 or
        // 1. Repeating alarms use 0x90 to 0x92 the same way.
        if (UiUtils.fromBitArray(mWeekData) == 0) {//单次闹铃
            alarmInfo.month = UiUtils.buildTimeBytes(mCurrHours, mCurrMinutes)[0];

            alarmInfo.day = UiUtils.buildTimeBytes(mCurrHours, mCurrMinutes)[1];
            if (alarmInfo.mode == 0)
                cmd = 0x80;
            else if (alarmInfo.mode == 1)
                cmd = 0x81;
            else
                cmd = 0x82;
        } else { //重复闹铃
            if (alarmInfo.mode == 0)
                cmd = 0x90;
            else if (alarmInfo.mode == 1)
                cmd = 0x91;
            else
                cmd = 0x92;
        }
        // For event 2 the brightness goes out first through setTimerValue, and the alarm command
        // is delayed 320 ms after it; other events post with no delay.
        if (alarmInfo.mode == 2)
            MeshCommands.setTimerValue(mMeshAddress, alarmInfo.id, alarmInfo.brightness);
        final int command = cmd;
        // The nine payload bytes are 0x02, slot id, command, month (0 when repeating), then the
        // day mask (or the day for one-shot), hour, minute, 0, and the slot id again only for
        // event 2. Example: everyday at 7:30 with event 1 gives command 0x91, then 0, 127, 7, 30.
        // The lambda reads mWeekData and the time fields when it runs, not when it is posted.
        TaskScheduler.getInstance().postDelayed(() -> MeshCommands.sendCommandLogged(mMeshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), new byte[]{
                0x02,
                (byte) mAlarmId,
                (byte) command,
                (byte) (UiUtils.fromBitArray(mWeekData) != 0 ? 0 : alarmInfo.month),
                (byte) (UiUtils.fromBitArray(mWeekData) != 0 ? UiUtils.fromBitArray(mWeekData) : alarmInfo.day),
                (byte) mCurrHours,
                (byte) mCurrMinutes,
                0,
                (byte) (alarmInfo.mode == 2 ? alarmInfo.id : 0)
        }), alarmInfo.mode == 2 ? 320 : 0);

        // The whole alarm map of the device is stored as one JSON text, keyed by the mesh address
        // as a decimal string.
        String values = LampDataJson.schedulesToJson(deviceInfo.alarms).toString();
        int result = AppState.getLightDao().updateAlarmText(values, Integer.toString(deviceInfo.meshAddress));
        // updateAlarmText returns -1 on failure. By then the device command is already posted,
        // so only the cached entry is rolled back.
        if (result == -1) {
            showToast(getString(R.string.fail));
            deviceInfo.alarms.remove(mAlarmId);
            if (mReplacedAlarm != null) deviceInfo.alarms.put(mAlarmId, mReplacedAlarm);
            return;
        }
        // The activity is closed only on success; on failure the screen stays open with the user's
        // choices intact.
        showToast(getString(R.string.success));
        getActivity().finish();
    }

    private void setEventName() {
        // The array is reloaded on every call; mPosition must be -1 or a valid index into it.
        mListEventsData = getActivity().getResources().getStringArray(R.array.alarm_event_data);
        if (mPosition == -1) {
            mAlarmEventName.setText("");
        } else {
            mAlarmEventName.setText(mListEventsData[mPosition]);
        }
    }

    /**
     * Single-choice dialog over alarm_event_data. choosePosition starts as mPosition so the
     * current event is ticked, and row taps change only choosePosition. Confirm copies it into
     * mPosition, updates the label and shows the brightness row only for event 2. Cancel leaves
     * mPosition as it was.
     */
    private void showEventsDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        dialog.show();
        choosePosition = mPosition;
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setContentView(R.layout.custom_fixed_height_dialog_view);
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            RecyclerView list = dialogWindow.findViewById(R.id.list_content);
            AlarmEventAdapter listAdapter = new AlarmEventAdapter();
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
            list.addItemDecoration(new DividerGridItemDecoration(getActivity(), (int) UiUtils.dpToPx(0.5), 0x99999999));
            list.setAdapter(listAdapter);
            final Button btn_ok = dialogWindow.findViewById(R.id.btn_confirm);
            final Button btn_cancel = dialogWindow.findViewById(R.id.btn_cancel);

            btn_ok.setOnClickListener(v -> {
                mPosition = choosePosition;
                setEventName();
                if (choosePosition != 2) {
                    mChangeBrightnessEvent.setVisibility(View.GONE);
                } else {
                    mChangeBrightnessEvent.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            });

            btn_cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
    }

    /**
     * Edits the repeat days on the temp copy, so the screen is untouched until confirm. Requires a
     * non-null mWeekData, which the custom button guarantees, and loads the day names before the
     * adapter is attached so the rows exist.
     */
    private void showWeekDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        dialog.show();
        System.arraycopy(mWeekData, 0, temp, 0, mWeekData.length);
        final Window dialogWindow = dialog.getWindow();
        if (mListWeekData == null)
            mListWeekData = AppState.application.getResources().getStringArray(R.array.week_data);
        if (dialogWindow != null) {
            dialogWindow.setContentView(R.layout.custom_dialog_style_view);
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            RecyclerView list = dialogWindow.findViewById(R.id.list_content);
            AlarmWeekAdapter listAdapter = new AlarmWeekAdapter();
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
            list.addItemDecoration(new DividerGridItemDecoration(getActivity(), (int) UiUtils.dpToPx(0.5), 0x99999999));
            list.setAdapter(listAdapter);
            final Button btn_ok = dialogWindow.findViewById(R.id.btn_confirm);
            final Button btn_cancel = dialogWindow.findViewById(R.id.btn_cancel);
            btn_ok.setOnClickListener(v -> {
                // Commits temp and redraws through setRepeatMode, so a custom pick equal to all
                // seven days is shown as everyday.
                System.arraycopy(temp, 0, mWeekData, 0, temp.length);
                setRepeatMode();
                dialog.dismiss();
            });
            btn_cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
    }

    public class AlarmWeekAdapter extends RecyclerView.Adapter {
        /**
         * Exposes the enclosing fragment through the adapter, which is the object passed to
         * AlarmWeekClickListener.
         */
        public final TimeEditFragment fragment = TimeEditFragment.this;

        @Override
        public int getItemCount() {
            if (mListWeekData == null)
                return 0;
            return mListWeekData.length;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            AlarmEventViewHolder viewHolder = (AlarmEventViewHolder) holder;
            viewHolder.mAlarmEventName.setText(mListWeekData[i]);
            // Rows reflect temp, the pending unconfirmed choice, not mWeekData; set days get a
            // multi-select icon rather than the single-choice one.
            viewHolder.mAlarmEventSelectedStatus.setImageResource(temp[i] == 1 ? R.drawable.device_set_group_selected : R.drawable.icon_single_unselected);
            // Each bind attaches a new listener built from this adapter and the row index.
            viewHolder.mAlarmEventSelectedStatus.setOnClickListener(new AlarmWeekClickListener(this,i));

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = View.inflate(getActivity(), R.layout.alarm_event_item, null);
            return new AlarmEventViewHolder(view);
        }
    }

    /**
     * Pending event choice shared by AlarmEventAdapter and the event dialog's confirm button; it
     * becomes mPosition only on confirm.
     */
    public int choosePosition = 0;

    class AlarmEventAdapter extends RecyclerView.Adapter {

        public AlarmEventAdapter() {
        }

        @Override
        public int getItemCount() {
            if (mListEventsData == null)
                return 0;
            return mListEventsData.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            AlarmEventViewHolder viewHolder = (AlarmEventViewHolder) holder;
            viewHolder.mAlarmEventSelectedStatus.setImageResource(choosePosition == i ? R.drawable.icon_single_selected : R.drawable.icon_single_unselected);
            // A tap records the row index and rebinds every row, so the previously ticked row is
            // cleared and exactly one row shows as selected.
            viewHolder.mAlarmEventSelectedStatus.setOnClickListener(view -> {
                choosePosition = i;
                notifyDataSetChanged();
            });
            viewHolder.mAlarmEventName.setText(mListEventsData[i]);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = View.inflate(getActivity(), R.layout.alarm_event_item, null);
            return new AlarmEventViewHolder(view);
        }
    }

    /**
     * Holder used by both adapters for the alarm_event_item layout, which holds a name label and a
     * selection icon.
     */
    private class AlarmEventViewHolder extends RecyclerView.ViewHolder {
        public TextView mAlarmEventName;
        public ImageView mAlarmEventSelectedStatus;

        public AlarmEventViewHolder(View view) {
            super(view);
            mAlarmEventName = view.findViewById(R.id.alarm_event_name);
            mAlarmEventSelectedStatus = view.findViewById(R.id.alarm_event_selected_status);
        }
    }

    /**
     * Slider dialog seeded from mBrightness; PercentSeekListener receives the fragment and the
     * dialog's label. Only confirm copies the label text to the screen and the slider progress
     * into mBrightness.
     */
    private void showBrightnessEventsDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        dialog.show();
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setContentView(R.layout.dialog_change_brightness);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            final TextView tvBrightness = dialogWindow.findViewById(R.id.tv_brightness);
            final SeekBar seekBar = dialogWindow.findViewById(R.id.sb_brightness);
            seekBar.setProgress(mBrightness);
            tvBrightness.setText(mBrightness + "%");
            seekBar.setOnSeekBarChangeListener(new PercentSeekListener(this, tvBrightness));
            final Button btnOK = dialogWindow.findViewById(R.id.btn_confirm);
            final Button btnCancel = dialogWindow.findViewById(R.id.btn_cancel);

            btnOK.setOnClickListener(v -> {
                mTvBrightness.setText(tvBrightness.getText().toString());
                mBrightness = seekBar.getProgress();
                // Sliding fully left (progress 0) saves brightness 1.
                mBrightness = mBrightness == 0 ? 1 : mBrightness;
                dialog.dismiss();
            });

            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
    }


    /**
     * Adds nothing beyond the base class; all setup happens in onCreateView, so returning to this
     * screen does not re-read the intent.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
