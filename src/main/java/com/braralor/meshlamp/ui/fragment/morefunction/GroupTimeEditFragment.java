/*
 * Edits one timed task for a lamp group and writes it both to the mesh and to the stored alarm
 * list. onCreateView reads the alarm slot, group address, time, repeat mask, event index and
 * brightness from the activity's Intent, then fills the time picker, the repeat radio images and
 * the event label. The repeat buttons and the week dialog edit the seven-entry mWeekData array,
 * the event dialog sets mPosition, and the brightness dialog sets mBrightness. The save button
 * reads these fields, along with mCurrHours and mCurrMinutes from the picker. Saving puts a new
 * AlarmInfo into the shared alarm list and schedules an E5 control command for the group. It then
 * stores the list as JSON and rolls the list back if that write returns -1.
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

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.DividerGridItemDecoration;
import com.telink.bluetooth.light.Opcode;
import com.ws.mesh.gwi.R;

import java.util.Calendar;

import unnamed.AlarmInfo;
import unnamed.AppState;
import unnamed.GroupWeekItemClickListener;
import unnamed.LampDataJson;
import unnamed.MeshCommands;
import unnamed.PercentSeekBarListener;
import unnamed.TaskScheduler;
import unnamed.UiUtils;

/**
 * description： 群组定时任务修改页面
 */
public class GroupTimeEditFragment extends BaseFragment {

    public static final String TAG = "GroupTimeEditFragment";
    public RelativeLayout mBackView;    //  返回键
    public RelativeLayout mChangeEventName;  //选择闹钟任务
    public TextView mAlarmEventName;      //闹钟触发后要执行的任务名字
    public TextView mSaveTime;      //保存设定的时间
    public TimePicker mTimePicker;    //获取设定闹钟时间
    public ImageView mIvEveryday;    //每天
    public ImageView mIvWorkday;    //工作日
    public ImageView mIvCustomData;    //自定义日期
    public TextView mTvDetailedData;    //自定义日期选中的具体日期
    public ImageView mIvNeverRepeat;    //永不重复
    /**
     * Event names from the alarm_event_data array; mPosition and choosePosition are indexes into
     * it.
     */
    public String[] mListEventsData;  //闹钟事件列表
    /**
     * One entry per day, 1 for on and 0 for off, in the order of the week_data names. It stays
     * null until the Intent gives a mask or a repeat button is pressed, and saving is refused
     * while it is null.
     */
    public int[] mWeekData;           //星期七次可以勾选
    public String[] mListWeekData;    //周日- 星期六

    public int mCurrHours;               //当前时间小时
    public int mCurrMinutes;             //当前时间分钟
    /**
     * Scratch copy that the week dialog edits. It is copied back into mWeekData only on confirm,
     * so cancel leaves the repeat days as they were.
     */
    public int[] temp = new int[7];        //选择列表框点击后存储~
    public RelativeLayout mChangeBrightnessEvent;  //亮度设置
    /**
     * Reused to build the custom-days label; it is emptied before each build.
     */
    public StringBuilder mStringBuilder;
    /**
     * Brightness percent that is sent for event 2. It comes from the Intent extra named year
     * (default 1), and the brightness dialog never stores it as 0.
     */
    public int mBrightness;
    public TextView mTvBrightness;
    /**
     * Index of the confirmed event; -1 from the Intent means none and is changed to 2 in initData.
     * The same value becomes the alarm mode when saving.
     */
    public int mPosition;
    /**
     * Alarm slot from the Intent, default 1; it keys the alarm list and is the second byte of the
     * command.
     */
    public int mAlarmId;
    // The alarm the save replaced in the list, put back if the write fails.
    public AlarmInfo mReplacedAlarm;
    /**
     * Group address the commands go to, from the mCurrMeshAddress extra, default 1.
     */
    public int mMeshAddress;
    /**
     * Event picked in the open event dialog but not yet confirmed.
     */
    public int choosePosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        View settingsView = inflater.inflate(R.layout.fragment_time_edit, container, false);
        // The order matters: initView finds the views that initData fills, and setRepeatMode needs
        // the mWeekData that initData builds from the Intent.
        initView(settingsView);
        initData();
        initListener();
        setRepeatMode();
        setEventName();
        return settingsView;
    }

    private void initView(View settingsView) {
        mBackView = settingsView.findViewById(R.id.ll_back_view);
        //闹钟任务按钮
        mChangeEventName = settingsView.findViewById(R.id.chose_alarm_task);
        //闹钟任务事件
        mAlarmEventName = settingsView.findViewById(R.id.show_alarm_event_name);
        //保存（中间保存那里）
        mSaveTime = settingsView.findViewById(R.id.save_alarm);
        //闹钟时间
        mTimePicker = settingsView.findViewById(R.id.custom_alarm_dialog_time_picker);
        //每天
        mIvEveryday = settingsView.findViewById(R.id.choose_everyday);
        //工作日
        mIvWorkday = settingsView.findViewById(R.id.choose_work_day);
        //选中自定义日期按钮
        mIvCustomData = settingsView.findViewById(R.id.choose_custom);
        //自定义日期具体选择
        mTvDetailedData = settingsView.findViewById(R.id.custom_detailed_data);
        //选中永不重复
        mIvNeverRepeat = settingsView.findViewById(R.id.choose_never_repeat);
        //亮度设置那一块
        mChangeBrightnessEvent = settingsView.findViewById(R.id.rl_brightness);
        //闹钟亮度
        mTvBrightness = settingsView.findViewById(R.id.tv_brightness);
    }

    private void initData() {
        mTimePicker.setIs24HourView(false); //12小时制
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Each extra falls back to a default when absent: slot 1, address 1, the current hour and
        // minute, no repeat mask (-1) and brightness 1.
        Intent intent = getActivity().getIntent();
        mMeshAddress = intent.getIntExtra("mCurrMeshAddress", 1);

        mAlarmId = intent.getIntExtra("id", 1);
        int hour = intent.getIntExtra("hour", calendar.get(Calendar.HOUR_OF_DAY));
        int minute = intent.getIntExtra("Min", calendar.get(Calendar.MINUTE));
        // -1 here leaves mWeekData null, so a new alarm must get a repeat choice before it can be
        // saved.
        int week = intent.getIntExtra("Dur", -1);
        mPosition = intent.getIntExtra("SceId", -1);
        mBrightness = intent.getIntExtra("year", 1);

        mCurrHours = hour;
        mCurrMinutes = minute;
        mTimePicker.setCurrentHour(hour);  //设置小时
        mTimePicker.setCurrentMinute(minute);  //设置分钟
        // The listener keeps mCurrHours and mCurrMinutes current; the save path reads these
        // fields, not the picker.
        mTimePicker.setOnTimeChangedListener((view, hourOfDay, minute1) -> {
            mCurrHours = hourOfDay;
            mCurrMinutes = minute1;
        });

        choosePosition = mPosition;
        //判断这个是否选择是星期几
        if (week != -1) {
            // UiUtils.toBitArray turns the stored mask into the seven entries that setRepeatMode
            // and the save path read.
            mWeekData = UiUtils.toBitArray(week);
        }
        // The brightness row is tested before -1 is replaced, so both a new alarm and one already
        // on event 2 show it.
        if (mPosition == -1 || mPosition == 2) {
            mChangeBrightnessEvent.setVisibility(View.VISIBLE);
        } else {
            mChangeBrightnessEvent.setVisibility(View.GONE);
        }
        // A missing event index defaults to 2, which later picks the 0x82 or 0x92 mode byte and
        // sends the brightness command.
        if (mPosition == -1) {
            mPosition = 2;
            choosePosition = mPosition;
        }
        setEventName();
        mTvBrightness.setText(mBrightness + "%");
    }

    private void initListener() {
        //返回键
        mBackView.setOnClickListener(v -> getActivity().finish());
        //展开闹钟任务列表
        mChangeEventName.setOnClickListener(v -> showEventsDialog());
        //展开亮度调整页面
        mChangeBrightnessEvent.setOnClickListener(v -> {
            showBrightnessEventsDialog();
        });
        //点击“永不重复”按钮
        mIvNeverRepeat.setOnClickListener(v -> {
            // Each repeat button first makes sure the array exists, so it can be filled in place.
            if (mWeekData == null) {
                mWeekData = new int[7];
            }
            mIvEveryday.setImageResource(R.drawable.icon_single_unselected);
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_selected);
            // All zeros gives mask 0, which is the no-repeat path in saveNewAlarm.
            for (int i = 0; i < mWeekData.length; i++) {
                mWeekData[i] = 0;
            }
            mTvDetailedData.setText("");

        });

        //点击“每天”文本
        mIvEveryday.setOnClickListener(v -> {
            if (mWeekData == null) {
                mWeekData = new int[7];
            }
            mIvEveryday.setImageResource(R.drawable.icon_single_selected);
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_unselected);
            // All seven entries on gives the mask 127 that setRepeatMode shows as every day.
            for (int i = 0; i < mWeekData.length; i++) {
                mWeekData[i] = 1;
            }
            mTvDetailedData.setText("");

        });

        //点击“自定义日期”文本
        mIvCustomData.setOnClickListener(v -> {
            if (mWeekData == null) {
                mWeekData = new int[7];
            }
            mIvCustomData.setImageResource(R.drawable.icon_single_selected);
            mIvEveryday.setImageResource(R.drawable.icon_single_unselected);
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_unselected);
            // The radio images switch before the dialog opens; the days themselves change only
            // when the dialog is confirmed.
            showWeekDialog();
        });

        //点击“工作日”文本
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
            // Entries 0 and 6 are turned off, leaving 1 to 5 on; setRepeatMode compares the result
            // with 0x3e as the workday mask.
            mWeekData[0] = 0;
            mWeekData[6] = 0;
            mTvDetailedData.setText("");

        });

        //保存上面选择的星期闹钟时间等参数
        mSaveTime.setOnClickListener(v -> {
            // Both guards run before anything changes, so a refused save leaves the alarm list
            // untouched.
            if (mPosition == -1) {
                showToast(R.string.choose_event_reminder);
                return;
            }
            if (mWeekData == null) {
                showToast(R.string.choose_week_reminder);
                return;
            }
           AlarmInfo alarm = new AlarmInfo();
            alarm.hour = mCurrHours;
            alarm.minute = mCurrMinutes;
            // Seconds since midnight; for example, 7:30 gives 7*3600 + 30*60 = 27000.
            alarm.during = mCurrHours * 3600 + mCurrMinutes * 60;//sort key, as LampDataJson makes it
            alarm.id = mAlarmId;//闹钟位置id
            alarm.repeatDays = UiUtils.fromBitArray(mWeekData);//星期日~六
            // The event index doubles as the mode that picks the mode byte in saveNewAlarm.
            alarm.mode = mPosition;

            alarm.desc = "";
            alarm.enabled = true;
            alarm.group = mMeshAddress;
            alarm.brightness = mBrightness;//开灯后亮度
            // The alarm already in this slot, or null, is kept before append overwrites the slot,
            // so that a failed write can restore it.
            mReplacedAlarm = AppState.getInstance().getAlarmList().get(alarm.id);
            AppState.getInstance().getAlarmList().append(alarm.id, alarm);
            saveNewAlarm(alarm);
        });
    }

    /**
     * 本地保存当前闹钟信息（app）
     */
    private void saveNewAlarm(AlarmInfo scheduleModel) {
       // The entry that the save handler just added for this id; it is marked enabled.
       AlarmInfo model = AppState.getInstance().getAlarmList().get(scheduleModel.id);
        model.enabled = true;
        // The current time goes to the mesh before the alarm command is scheduled.
        MeshCommands.sendCurrentTime();
        int modeByte;
        // Mask 0 means no repeat and picks the 0x8_ family of mode bytes, while any day set picks
        // 0x9_. The low digit follows the mode (0, 1, or 2 for any other value), so mode 2 with
        // workdays gives 0x92.
        if (UiUtils.fromBitArray(mWeekData) == 0) {
            // month and day are set only on this no-repeat path. The payload reads them
            // only when the mask is 0, so on the repeat path their old values are never sent.
            scheduleModel.month = UiUtils.buildTimeBytes(mCurrHours, mCurrMinutes)[0];
            scheduleModel.day = UiUtils.buildTimeBytes(mCurrHours, mCurrMinutes)[1];
            if (scheduleModel.mode == 0) {
                modeByte = 0x80;
            } else if (scheduleModel.mode == 1) {
                modeByte = 0x81;
            } else {
                modeByte = 0x82;
            }
        } else {
            if (scheduleModel.mode == 0) {
                modeByte = 0x90;
            } else if (scheduleModel.mode == 1) {
                modeByte = 0x91;
            } else {
                modeByte = 0x92;
            }
        }
        // In mode 2 the brightness is sent first, and the alarm command is delayed by 320 so it
        // goes out after it. Other modes schedule the command with no delay.
        long time = 0;
        if (scheduleModel.mode == 2) {
            MeshCommands.setTimerValue(mMeshAddress, scheduleModel.id, scheduleModel.brightness);
            time = 320;
        }

        // A copy the lambda can capture, since modeByte is assigned in several branches and is not
        // effectively final.
        int finalModeByte = modeByte;
        // The payload has nine bytes: 0x02, slot, mode byte, month or 0, day or week mask, hour,
        // minute, 0, and the slot again for mode 2 (else 0). Slot 3, mode 2, workdays (0x3e), 7:30
        // gives 02 03 92 00 3E 07 1E 00 03. The fields are read when the task runs, and the (byte)
        // cast keeps only the low eight bits of the slot.
        TaskScheduler.getInstance().schedule(
                () -> MeshCommands.sendCommandLogged(
                        mMeshAddress,
                        Opcode.BLE_GATT_OP_CTRL_E5.getValue(),
                        new byte[]{
                                0x02,
                                (byte) mAlarmId,
                                (byte) finalModeByte,
                                (byte) (UiUtils.fromBitArray(mWeekData) == 0 ? scheduleModel.month : 0),
                                (byte) (UiUtils.fromBitArray(mWeekData) == 0 ? scheduleModel.day : UiUtils.fromBitArray(mWeekData)),
                                (byte) mCurrHours,
                                (byte) mCurrMinutes,
                                0x00,
                                (byte) (scheduleModel.mode == 2 ? scheduleModel.id : 0)
                        }),
                time
        );

        // The whole alarm list, including the new entry, is serialised and stored under the
        // current mesh name. The command above is already scheduled, whatever this write returns.
        String json = LampDataJson.schedulesToJson(AppState.getInstance().getAlarmList()).toString();
        String meshName = AppState.getInstance().getMesh().name;
        //保存闹钟数据
        int result = AppState.getMeshDao().updateAlarmData(meshName, json);
        // -1 means the write failed. The new entry is removed and the replaced alarm, if any, is
        // put back, so memory matches storage again.
        if (result == -1) {
            showToast(getString(R.string.fail));
            AppState.getInstance().getAlarmList().remove(mAlarmId);
            if (mReplacedAlarm != null) AppState.getInstance().getAlarmList().put(mAlarmId, mReplacedAlarm);
        } else {
            showToast(getString(R.string.success));
            // On success the activity closes after a 500 delay; the null check skips the finish if
            // the fragment has lost its activity by then.
            AppState.handler.postDelayed(() -> { if (getActivity() != null) getActivity().finish(); }, 500);
        }

    }

    //闹钟任务列表
    private void setEventName() {
        // The names are loaded on every call, which also fills mListEventsData for the event
        // dialog.
        mListEventsData = getActivity().getResources().getStringArray(R.array.alarm_event_data);
        if (mPosition == -1) {
            mAlarmEventName.setText("");
        } else {
            // mPosition must be a valid index into alarm_event_data here, or this lookup throws.
            mAlarmEventName.setText(mListEventsData[mPosition]);
        }
    }

    //闹钟重复模式显示
    private void setRepeatMode() {
        // With no mask, the radio images are left as they are.
        if (mWeekData == null) {
            return;
        }
        // Masks are checked in order: 127 is every day, 0x3e is workdays, 0 is never, and any
        // other value is custom. The custom label lists the names whose entry is 1; for example,
        // entries 1 and 3 give the second and fourth week_data names.
        if (UiUtils.fromBitArray(mWeekData) == 127) {
            mIvEveryday.setImageResource(R.drawable.icon_single_selected);
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_unselected);
            mTvDetailedData.setText("");
        } else if (UiUtils.fromBitArray(mWeekData) == (0x20 | 0x1e)) {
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
        } else if (UiUtils.fromBitArray(mWeekData) != -1) {
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvEveryday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_selected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_unselected);
            if (mStringBuilder == null) {
                mStringBuilder = new StringBuilder();
            }
            // Emptied first because the builder is reused across calls.
            mStringBuilder.delete(0, mStringBuilder.length());
            if (mListWeekData == null) {
                // Loaded lazily, here or in showWeekDialog, whichever runs first.
                mListWeekData = AppState.application.getResources().getStringArray(R.array.week_data);
            }
            for (int i = 0; i < mWeekData.length; i++) {
                if (mWeekData[i] == 1) {
                    mStringBuilder.append(mListWeekData[i]).append(" ");
                }
            }
            mTvDetailedData.setText("("+mStringBuilder+")");
        }else{
            // Any other value leaves all four radios unselected with an empty label.
            mIvWorkday.setImageResource(R.drawable.icon_single_unselected);
            mIvEveryday.setImageResource(R.drawable.icon_single_unselected);
            mIvCustomData.setImageResource(R.drawable.icon_single_unselected);
            mIvNeverRepeat.setImageResource(R.drawable.icon_single_unselected);
            mTvDetailedData.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //闹钟任务弹出列表
    private void showEventsDialog() {
        // The dialog is shown before its window content is replaced with the custom layout.
        AlertDialog appAlertDialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        appAlertDialog.show();
        // Resets the pending pick to the confirmed event, so a pick from an earlier cancelled
        // dialog is dropped.
        choosePosition = mPosition;
        Window window = appAlertDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.custom_fixed_height_dialog_view);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            //获取对话框列表
            RecyclerView dialog_list_content_data = window.findViewById(R.id.list_content);
            AlarmEventAdapter alarmEventAdapter = new AlarmEventAdapter();
            dialog_list_content_data.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Half a dp, truncated to whole pixels; for example, 1.5 px at density 3 becomes 1.
            int deviceDividerSize = (int) UiUtils.dpToPx(0.5);
            dialog_list_content_data.addItemDecoration(new DividerGridItemDecoration(getActivity(), deviceDividerSize, 0x99999999));
            dialog_list_content_data.setAdapter(alarmEventAdapter);

            //获取确定按钮
            Button confirm = window.findViewById(R.id.btn_confirm);
            //获取取消按钮
            Button cancel = window.findViewById(R.id.btn_cancel);
            //设置监听
            confirm.setOnClickListener(v -> {
                // Confirm commits the pending pick and shows the brightness row only for event 2,
                // the event that sends brightness.
                mPosition = choosePosition;
                setEventName();
                if (choosePosition == 2) {
                    mChangeBrightnessEvent.setVisibility(View.VISIBLE);
                } else {
                    mChangeBrightnessEvent.setVisibility(View.GONE);
                }
                appAlertDialog.dismiss();
            });
            // Cancel leaves mPosition unchanged.
            cancel.setOnClickListener(v -> appAlertDialog.dismiss());
        }
    }

    //闹钟重复模式
    private void showWeekDialog() {
        AlertDialog appAlertDialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        appAlertDialog.show();
        // temp starts as a copy of the current days so the dialog opens with them ticked.
        // mWeekData is not null here because the custom button creates it first.
        System.arraycopy(mWeekData, 0, temp, 0, mWeekData.length);
        Window window = appAlertDialog.getWindow();
        if (mListWeekData == null) {
            mListWeekData = AppState.application.getResources().getStringArray(R.array.week_data);
        }
        if (window != null) {
            window.setContentView(R.layout.custom_dialog_style_view);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            //获取对话框列表
            RecyclerView dialog_list_content_data = window.findViewById(R.id.list_content);

            AlarmWeekAdapter alarmEventAdapter = new AlarmWeekAdapter();
            dialog_list_content_data.setLayoutManager(new LinearLayoutManager(getActivity()));
            int deviceDividerSize = (int) UiUtils.dpToPx(0.5);
            dialog_list_content_data.addItemDecoration(new DividerGridItemDecoration(getActivity(), deviceDividerSize, 0x99999999));
            dialog_list_content_data.setAdapter(alarmEventAdapter);
            //获取确定按钮
            Button confirm = window.findViewById(R.id.btn_confirm);
            //获取取消按钮
            Button cancel = window.findViewById(R.id.btn_cancel);
            //设置监听
            confirm.setOnClickListener(v -> {
                // Only confirm copies the edits back and redraws the repeat radios and label.
                System.arraycopy(temp, 0, mWeekData, 0, temp.length);
                setRepeatMode();
                appAlertDialog.dismiss();
            });

            // Cancel drops whatever was changed in temp.
            cancel.setOnClickListener(v -> appAlertDialog.dismiss());
        }
    }

    //自定义周几闹钟
    public class AlarmWeekAdapter extends RecyclerView.Adapter {
        /**
         * Gives code that holds this adapter a reference to the enclosing fragment.
         */
        public final GroupTimeEditFragment fragment = GroupTimeEditFragment.this;

        public AlarmWeekAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 加载布局
            View inflate = View.inflate(getActivity(), R.layout.alarm_event_item, null);
            return new AlarmEventViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AlarmEventViewHolder eventViewHolder = (AlarmEventViewHolder) holder;
            eventViewHolder.mAlarmEventName.setText(mListWeekData[position]);

            // Rows read temp, not mWeekData, so they show edits that are not yet confirmed.
            int backgroundId = (temp[position] == 1 ? R.drawable.device_set_group_selected : R.drawable.icon_single_unselected);
            eventViewHolder.mAlarmEventSelectedStatus.setImageResource(backgroundId);

            // Each row's toggle is handled by a GroupWeekItemClickListener built from this adapter
            // and the row position.
            eventViewHolder.mAlarmEventSelectedStatus.setOnClickListener(new GroupWeekItemClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            // There are no rows until the week names are loaded.
            return (mListWeekData == null) ? 0 : mListWeekData.length;
        }
    }

    //闹钟事件
    private class AlarmEventAdapter extends RecyclerView.Adapter {

        public AlarmEventAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 加载布局
            View inflate = View.inflate(getActivity(), R.layout.alarm_event_item, null);
            return new AlarmEventViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AlarmEventViewHolder eventViewHolder = (AlarmEventViewHolder) holder;

            // Only the row equal to choosePosition shows as selected.
            int backgroundId = (choosePosition == position ? R.drawable.icon_single_selected : R.drawable.icon_single_unselected);
            eventViewHolder.mAlarmEventSelectedStatus.setImageResource(backgroundId);

            eventViewHolder.mAlarmEventSelectedStatus.setOnClickListener(v -> {
                // Redrawing every row clears the old mark, so only one row stays selected.
                choosePosition = position;
                notifyDataSetChanged();
            });
            eventViewHolder.mAlarmEventName.setText(mListEventsData[position]);
        }

        @Override
        public int getItemCount() {
            return (mListEventsData == null) ? 0 : mListEventsData.length;
        }

    }

    /**
     * Shared by both adapters; each inflates alarm_event_item, which has a name text and a status
     * image.
     */
    private class AlarmEventViewHolder extends RecyclerView.ViewHolder {
        public TextView mAlarmEventName;
        public ImageView mAlarmEventSelectedStatus;

        public AlarmEventViewHolder(View itemView) {
            super(itemView);
            mAlarmEventName = itemView.findViewById(R.id.alarm_event_name);
            mAlarmEventSelectedStatus = itemView.findViewById(R.id.alarm_event_selected_status);
        }
    }
    //闹钟亮度修改页面
    private void showBrightnessEventsDialog() {
        AlertDialog appAlertDialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        appAlertDialog.show();
        Window window = appAlertDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_change_brightness);
            appAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            appAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            TextView tvBrightness = window.findViewById(R.id.tv_brightness);
            SeekBar sbBrightness = window.findViewById(R.id.sb_brightness);
            // The bar starts at the stored brightness, and PercentSeekBarListener is given this
            // dialog's label.
            sbBrightness.setProgress(mBrightness);
            tvBrightness.setText(mBrightness + "%");
            sbBrightness.setOnSeekBarChangeListener(new PercentSeekBarListener(this, tvBrightness));
            //获取确定按钮
            Button confirm = window.findViewById(R.id.btn_confirm);
            //获取取消按钮
            Button cancel = window.findViewById(R.id.btn_cancel);
            //设置监听
            confirm.setOnClickListener(v -> {
                // The page label copies the dialog label's text, while the stored value is read
                // from the bar.
                mTvBrightness.setText(tvBrightness.getText().toString());
                mBrightness = sbBrightness.getProgress();
                // 0 is shown as 1% and stored as 1, as the lamp page does.
                mBrightness = mBrightness == 0 ? 1 : mBrightness;
                appAlertDialog.dismiss();
            });

            // Cancel keeps mBrightness and the page label as they were.
            cancel.setOnClickListener(v -> appAlertDialog.dismiss());
        }
    }

}
