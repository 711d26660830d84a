/*
 * Lets the user edit one timed action of a mesh lamp (its time, repeat days and event type) and
 * then save it. onCreateView reads the alarm's values from the hosting activity's intent, fills
 * the time picker, the four repeat icons and the event label, and wires click listeners that call
 * back into the public methods here. The two dialogs draw from scratch copies (choosePosition and
 * temp), so the dialog code shown here never writes mPosition or mWeekData. saveAlarm picks a
 * command code from the repeat mask and mode, posts the send 300 ms later, and stores the device's
 * alarm list as JSON keyed by its mesh address.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.DividerGridItemDecoration;
import com.ws.mesh.gwi.R;

import java.util.Calendar;

import unnamed.AlarmEventClickListener;
import unnamed.AlarmInfo;
import unnamed.AppState;
import unnamed.ControlTimeChangeListener;
import unnamed.ControlTimeResetListener;
import unnamed.ControlTimeSender;
import unnamed.DismissDialogClickListener;
import unnamed.EventDialogCancelListener;
import unnamed.EventsDialogClickListener;
import unnamed.EverydayClickListener;
import unnamed.FinishClickListener;
import unnamed.LampDataJson;
import unnamed.MeshCommands;
import unnamed.MeshDevice;
import unnamed.PositionConfirmClickListener;
import unnamed.SaveClickListener;
import unnamed.UiUtils;
import unnamed.WeekConfirmClickListener;
import unnamed.WeekItemClickListener;
import unnamed.WeekRepeatClickListener;
import unnamed.WorkdayClickListener;

public class ControlTimeEditFragment extends BaseFragment {
    /**
     * Read from the "mCurrMeshAddress" extra (default 1) and used as the key into AppState.lights,
     * so a light must be registered under it before onCreateView returns.
     */
    public int mMeshAddress;

    public TextView mSaveTime;
    public RelativeLayout mBackView;
    public RelativeLayout mChangeEventName;
    public TextView mAlarmEventName;
    /**
     * Event index taken from the "mode" extra; -1 when the extra is absent, which setEventName
     * shows as an empty label.
     */
    public int mPosition;
    /**
     * Seeded from the intent or the clock in initData; saveAlarm turns these two values into the
     * alarm's time bytes.
     */
    public int mCurrHours;
    public int mCurrMinutes;
    public TimePicker mTimePicker;
    public ImageView mIvEveryday;
    public ImageView mIvWorkday;
    public ImageView mIvCustomData;
    public ImageView mIvNeverRepeat;
    public StringBuilder mStringBuilder;
    /**
     * Per-day flags built from the "Dur" extra by UiUtils.toBitArray; stays null when the extra is
     * absent, and setRepeatMode then selects no icon.
     */
    public int[] mWeekData;
    /**
     * Seven-slot working copy of mWeekData that the week dialog and AlarmWeekAdapter read, so
     * toggling days does not touch mWeekData itself.
     */
    public int[] temp = new int[7];
    /**
     * Read from the "id" extra (default 1); saveAlarm removes this key from the device's alarms
     * when the database write fails.
     */
    public int mAlarmId;
    public String[] mListEventsData;
    public String[] mListWeekData;
    /**
     * Pending selection shown by AlarmEventAdapter; showEventsDialog resets it to mPosition each
     * time the dialog opens.
     */
    public int choosePosition = 0;
    public TextView mTvDetailedData;
    public static final String TAG = ControlTimeEditFragment.class.getSimpleName();
    /**
     * Starts at 0xA0 and is overwritten in onCreateView with the looked-up light's deviceType.
     */
    public int mDevType = 0xA0;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_time_edit, container, false);
        initView(view);
        // initData must run before the next three calls and before the lookup below, because it
        // sets mWeekData, mPosition and mMeshAddress, which they read.
        initData();
        initListener();
        setRepeatMode();
        setEventName();
        mDevType = AppState.lights.get(mMeshAddress).deviceType;
        return view;
    }


    private void initView(View view) {

        mIvNeverRepeat = (ImageView) view.findViewById(R.id.choose_never_repeat);
        mBackView = (RelativeLayout) view.findViewById(R.id.ll_back_view);
        mChangeEventName = (RelativeLayout) view.findViewById(R.id.chose_alarm_task);
        mAlarmEventName = (TextView) view.findViewById(R.id.show_alarm_event_name);
        mSaveTime = (TextView) view.findViewById(R.id.save_alarm);

        mTimePicker = (TimePicker) view.findViewById(R.id.custom_alarm_dialog_time_picker);
        mIvEveryday = (ImageView) view.findViewById(R.id.choose_everyday);
        mIvWorkday = (ImageView) view.findViewById(R.id.choose_work_day);
        mIvCustomData = (ImageView) view.findViewById(R.id.choose_custom);

        mTvDetailedData = (TextView) view.findViewById(R.id.custom_detailed_data);


    }

    private void initData() {

        // The picker shows a 12-hour clock, while the values passed in and stored stay 0 to 23;
        // for example, opened at 14:05 with no "hour" or "Min" extra, it shows 2:05 PM.
        mTimePicker.setIs24HourView(false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        mMeshAddress = intent.getIntExtra("mCurrMeshAddress", 1);
        mAlarmId = intent.getIntExtra("id", 1);
        int hours = (intent.getIntExtra("hour", calendar.get(Calendar.HOUR_OF_DAY)));
        int minutes = intent.getIntExtra("Min", calendar.get(Calendar.MINUTE));
        int repeatDays = intent.getIntExtra("Dur", -1);
        mPosition = intent.getIntExtra("mode", -1);

        Log.i(TAG, "mMessAddress==" + mMeshAddress + ",mAlaId" + mAlarmId + ",hours==" + hours + ",minutes=" + minutes);
        mCurrHours = hours;
        mCurrMinutes = minutes;
        mTimePicker.setCurrentHour(hours);
        mTimePicker.setCurrentMinute(minutes);
        // The listener is attached only after the starting hour and minute are set, so those two
        // set calls do not reach it.
        mTimePicker.setOnTimeChangedListener(new ControlTimeChangeListener(this));
        if (repeatDays != -1) {
            mWeekData = UiUtils.toBitArray(repeatDays);
        }

    }

    private void initListener() {

        mBackView.setOnClickListener(new FinishClickListener(this));
        mChangeEventName.setOnClickListener(new EventsDialogClickListener(this));
        mIvNeverRepeat.setOnClickListener(new ControlTimeResetListener(this));
        mIvEveryday.setOnClickListener(new EverydayClickListener(this));
        mIvCustomData.setOnClickListener(new WeekRepeatClickListener(this));
        mIvWorkday.setOnClickListener(new WorkdayClickListener(this));
        mSaveTime.setOnClickListener(new SaveClickListener(this));

    }

    public final void saveAlarm(AlarmInfo alarmInfo, MeshDevice deviceInfo) {

        // The current time is sent at once, while the alarm command itself follows 300 ms later
        // through the handler below.
        MeshCommands.sendCurrentTime();
        int commandType = 0;
        // A mask of 0 means no repeat day, so this is a one-off alarm and only this branch writes
        // its month and day.
        if (UiUtils.fromBitArray(mWeekData) == 0) {
            // The month and day fields get elements 0 and 1 of the array that
            // UiUtils.buildTimeBytes builds from the chosen hour and minute.
            alarmInfo.month = UiUtils.buildTimeBytes(mCurrHours, mCurrMinutes)[0];
            alarmInfo.day = UiUtils.buildTimeBytes(mCurrHours, mCurrMinutes)[1];
            if (alarmInfo.mode == 0) {
                // For the same mode, each repeating code is 16 above its one-off code (-128
                // becomes -112); any mode other than 0 or 1 takes the third code.
                commandType = -128;
            } else if (alarmInfo.mode == 1) {
                commandType = -127;
            } else {
                commandType = -126;
            }
        } else {
            if (alarmInfo.mode == 0) {
                commandType = -112;
            } else if (alarmInfo.mode == 1) {
                commandType = -111;
            } else {
                commandType = -110;
            }
        }

        // The send is only scheduled, so the database write and the toast below run before the
        // command goes out, whatever the send's outcome.
        AppState.handler.postDelayed(new ControlTimeSender(this, commandType, alarmInfo), 300);

        // An update result of -1 counts as failure: the alarm is dropped from the in-memory list
        // and the screen stays open; any other result closes the activity.
        if (AppState.getLightDao().updateAlarmText(LampDataJson.schedulesToJson(deviceInfo.alarms).toString(), Integer.toString(deviceInfo.meshAddress)) == -1) {
            showToast(getString(R.string.fail));
            deviceInfo.alarms.remove(mAlarmId);
        } else {
            showToast(getString(R.string.success));
            getActivity().finish();
        }
    }


    public final void setEventName() {
        Resources res = getActivity().getResources();
        // Caches the event names that AlarmEventAdapter later binds by position.
        mListEventsData = res.getStringArray(R.array.alarm_event_data);
        if (mPosition == -1) {
            mAlarmEventName.setText("");
        } else {
            mAlarmEventName.setText(mListEventsData[mPosition]);
        }
    }

    /**
     * Resets all four repeat icons to image level 0; setRepeatMode calls this first so at most one
     * icon ends at level 1.
     */
    public final void setRadioImgUnselected() {
        mIvEveryday.setImageLevel(0);
        mIvWorkday.setImageLevel(0);
        mIvCustomData.setImageLevel(0);
        mIvNeverRepeat.setImageLevel(0);
    }


    /**
     * 设置定时器的重复模式(置灰，选择的显示)
     */
    public final void setRepeatMode() {
        setRadioImgUnselected();
        if (mWeekData == null) {
            return;
        }
        // 0x7f has all seven low bits set and selects the everyday icon; 0x3e has bits 1 through 5
        // set and bits 0 and 6 clear, and selects the workday icon.
        if (UiUtils.fromBitArray(mWeekData) == 0x7f) {
            mIvEveryday.setImageLevel(1);
            mTvDetailedData.setText("");
        } else if (UiUtils.fromBitArray(mWeekData) == 0x3e) {
            mIvWorkday.setImageLevel(1);
            mTvDetailedData.setText("");
        } else if (UiUtils.fromBitArray(mWeekData) == 0) {
            mIvNeverRepeat.setImageLevel(1);
            mTvDetailedData.setText("");
        } else if (UiUtils.fromBitArray(mWeekData) != -1) {
            mIvCustomData.setImageLevel(1);

            if (mStringBuilder == null) {
                mStringBuilder = new StringBuilder();
            }
            // The builder is reused across calls, so it is emptied before the day names are
            // appended again.
            mStringBuilder.delete(0, mStringBuilder.length());

            if (mListWeekData == null) {
                Resources res = AppState.context.getResources();
                mListWeekData = res.getStringArray(R.array.week_data);
            }
            // Day names are appended in array order with a trailing space; for example, flags at
            // indexes 0 and 2 give "(" + name0 + " " + name2 + " )".
            for (int i = 0; i < mWeekData.length; i++) {
                if (mWeekData[i] == 1) {
                    mStringBuilder.append(mListWeekData[i]).append(" ");
                }
            }
            mTvDetailedData.setText("(" + mStringBuilder + ")");

        } else {
            mTvDetailedData.setText("");
        }

    }

    /**
     * 展示闹钟事件对话框
     */
    public final void showEventsDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window content is set, and the buttons are found in that
        // window after setContentView.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The dialog works on choosePosition, so the selection can change while the dialog is open
        // without writing mPosition.
        choosePosition = mPosition;

        if (mListEventsData == null) {
            mListEventsData = AppState.context.getResources().getStringArray(R.array.alarm_event_data);
        }

        if (window != null) {
            window.setContentView(R.layout.custom_short_fixed_height_dialog_view);
            // Clearing these two flags lets the dialog window take focus and keyboard input; the
            // soft keyboard is then asked to show.
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


            RecyclerView listView = (RecyclerView) window.findViewById(R.id.list_content);
            AlarmEventAdapter adapter = new AlarmEventAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            listView.setLayoutManager(manager);

            // Each row gets a 0.5 dp divider in colour 0x99999999.
            listView.addItemDecoration(new DividerGridItemDecoration(getActivity(), (int) UiUtils.dpToPx(0.5), 0x99999999));

            listView.setAdapter(adapter);
            Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
            Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
            btn_confirm.setOnClickListener(new PositionConfirmClickListener(this, alertDialog));
            btn_cancel.setOnClickListener(new EventDialogCancelListener(this, alertDialog));

        }
    }


    public final void showWeekDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();

        // mWeekData must be non-null and hold at most seven entries here, otherwise
        // System.arraycopy throws before the dialog is filled in.
        System.arraycopy(mWeekData, 0, temp, 0, mWeekData.length);
        Window window = alertDialog.getWindow();
        if (mListWeekData == null) {
            Resources res = AppState.context.getResources();
            mListWeekData = res.getStringArray(R.array.week_data);
        }

        if (window != null) {
            window.setContentView(R.layout.custom_dialog_style_view);
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


            RecyclerView listView = (RecyclerView) window.findViewById(R.id.list_content);
            // AlarmWeekAdapter draws its ticks from temp, so each opening starts from the current
            // mWeekData.
            AlarmWeekAdapter adapter = new AlarmWeekAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            listView.setLayoutManager(manager);

            listView.addItemDecoration(new DividerGridItemDecoration(getActivity(), (int) UiUtils.dpToPx(0.5), 0x99999999));

            listView.setAdapter(adapter);
            Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
            Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
            btn_confirm.setOnClickListener(new WeekConfirmClickListener(this, alertDialog));
            btn_cancel.setOnClickListener(new DismissDialogClickListener(this, alertDialog));

        }
    }


    /**
     * Row holder for both dialog lists, each row being an alarm_event_item with a name and a
     * status image.
     */
    private class AlarmEventViewHolder extends RecyclerView.ViewHolder {

        public TextView mAlarmEventName;
        public ImageView mAlarmEventSelectedStatus;

        public AlarmEventViewHolder(View itemView) {
            super(itemView);
            mAlarmEventName = (TextView) itemView.findViewById(R.id.alarm_event_name);
            mAlarmEventSelectedStatus = (ImageView) itemView.findViewById(R.id.alarm_event_selected_status);
        }
    }

    public class AlarmEventAdapter extends RecyclerView.Adapter {
        /**
         * Gives objects handed this adapter, such as the click listeners made per row, a reference
         * to the enclosing fragment.
         */
        public final ControlTimeEditFragment fragment = ControlTimeEditFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getActivity(), R.layout.alarm_event_item, null);
            return new AlarmEventViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AlarmEventViewHolder mHolder = (AlarmEventViewHolder) holder;
            // Only the row matching choosePosition shows the selected icon; choosePosition starts
            // at mPosition, so when that is -1 every row shows unselected.
            mHolder.mAlarmEventSelectedStatus.setImageResource(choosePosition == position ? R.drawable.icon_single_selected
                    : R.drawable.icon_single_unselected);
            mHolder.mAlarmEventSelectedStatus.setOnClickListener(new AlarmEventClickListener(this, position));
            mHolder.mAlarmEventName.setText(mListEventsData[position]);
        }

        @Override
        public int getItemCount() {
            // Fixed at two rows, so only the first two entries of the event array are listed,
            // however long it is.
            return 2;
        }
    }

    public class AlarmWeekAdapter extends RecyclerView.Adapter {
        public final ControlTimeEditFragment fragment = ControlTimeEditFragment.this;
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AlarmEventViewHolder mHolder = (AlarmEventViewHolder) holder;
            mHolder.mAlarmEventName.setText(mListWeekData[position]);
            // A row shows the group-selected icon when temp holds 1 at its index; since temp has
            // seven slots, the week name array must not be longer than seven.
            mHolder.mAlarmEventSelectedStatus.setImageResource(temp[position] == 1 ? R.drawable.device_set_group_selected
                    : R.drawable.icon_single_unselected);
            mHolder.mAlarmEventSelectedStatus.setOnClickListener(new WeekItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getActivity(), R.layout.alarm_event_item, null);
            return new AlarmEventViewHolder(view);
        }

        @Override
        public int getItemCount() {

            // Returns 0 until the week names are loaded, which showWeekDialog does before setting
            // this adapter.
            if (mListWeekData == null) {
                return 0;
            } else {
                return mListWeekData.length;
            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();


    }


}
