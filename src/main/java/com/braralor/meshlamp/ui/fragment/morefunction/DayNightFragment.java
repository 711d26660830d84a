/*
 * Edits a device's sunset and sunrise light schedules (start time, duration in minutes, on/off
 * switch) held in a DayNightBean, then sends them to the mesh and stores them. onCreateView binds
 * the views and click listeners and reads the mesh address from the activity intent. onResume
 * loads the bean from the AppState.lights cache and fills the rows from it. The time and duration
 * dialogs seed mHours, mMinutes and mDuration, and onClick sets isDayStart or isDayDur before
 * opening a dialog. Save goes through saveDayNight, which sends E5 commands through MeshCommands
 * and writes the bean to the cached device and the light DAO.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.telink.bluetooth.light.Opcode;
import com.ws.mesh.gwi.R;

import unnamed.AppState;
import unnamed.DayNightBean;
import unnamed.DayNightDialogDismisser;
import unnamed.DayNightFinishListener;
import unnamed.DayNightOpenListener;
import unnamed.DaySwitchClickListener;
import unnamed.DurTimeCancelListener;
import unnamed.DurTimeSaveListener;
import unnamed.DurTimeValueChangeListener;
import unnamed.LampDataJson;
import unnamed.MeshCommands;
import unnamed.MeshDevice;
import unnamed.NightRowClickListener;
import unnamed.NightSwitchClickListener;
import unnamed.StartTimeChangeListener;
import unnamed.StartTimeSaveListener;
import unnamed.SunriseSaveTask;
import unnamed.TaskScheduler;
import unnamed.UiUtils;

public class DayNightFragment extends BaseFragment implements View.OnClickListener {
    public TextView mSave;
    public RelativeLayout mDayStartTime;
    public RelativeLayout mNightStartTime;
    public RelativeLayout mDayDurTime;
    public RelativeLayout mNightDurTime;
    public TextView mTvDayStartTime;
    public TextView mTvDayDurTime;
    public TextView mTvNightStartTime;
    public TextView mTvNightDurTime;
    public RelativeLayout rlDay;
    public RelativeLayout rlNight;
    public ImageView ivDaySwitch;
    public ImageView ivNightSwitch;
    public TextView tvDayTime;
    public TextView tvNightTime;
    public TextView tvDayDurTime;
    public TextView tvNightDurTime;
    /**
     * Set in onClick just before showStartDialog: true when the sunset start row was tapped, false
     * for the sunrise row.
     */
    public boolean isDayStart;
    /**
     * Hour and minute seeded by showStartDialog from the picker's shown time, so they are always
     * 0..23 and 0..59 there.
     */
    public int mHours;
    public int mMinutes;
    /**
     * Set in onClick before showDurTimeDialog: true for the sunset duration row, false for the
     * sunrise one.
     */
    public boolean isDayDur;
    /**
     * Copied raw from the bean when the duration dialog opens, so it can be 0 or -1 while the
     * picker shows 1.
     */
    public int mDuration;
    /**
     * Taken from the intent extra in onCreateView; 0x0001 when the extra is missing.
     */
    public int mMeshAddress;
    /**
     * Null until onResume runs, so clicks and saves rely on onResume having assigned it first.
     */
    public DayNightBean mDayNightBean;

    /**
     * Sends the current time before the schedule command. The payload has 10 bytes with id 0x0f in
     * bytes 1 and 8, then the sunset hour, minute and duration, each cast to a byte. For example,
     * 18:30 for 10 minutes gives bytes 5, 6 and 9 as 18, 30 and 10.
     */
    private void addSunset() {
        MeshCommands.sendCurrentTime();
        byte[] sunsetData = {0x02, (byte) 0x0f, (byte) 0x92, 0x00, 0x7f
                , (byte) mDayNightBean.sunsetHour
                , (byte) mDayNightBean.sunsetMinute
                , 0x00
                , (byte) 0x0f
                , (byte) mDayNightBean.sunsetDuration};
        MeshCommands.sendCommandLogged(mMeshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), sunsetData);
    }

    /**
     * Same layout as addSunset, but with id 0x10 in bytes 1 and 8 and the sunrise hour, minute and
     * duration.
     */
    public final void addSunrise() {
        MeshCommands.sendCurrentTime();
        byte[] sunriseData = {0x02, (byte) 0x10, (byte) 0x92, 0x00, 0x7f
                , (byte) mDayNightBean.sunriseHour
                , (byte) mDayNightBean.sunriseMinute
                , 0x00
                , (byte) 0x10
                , (byte) mDayNightBean.sunriseDuration};
        MeshCommands.sendCommandLogged(mMeshAddress,Opcode.BLE_GATT_OP_CTRL_E5.getValue(), sunriseData);
    }

    /**
     * Nine-byte payload that starts with 0x01 instead of the 0x02 used by the add commands. Byte 1
     * selects id 0x0f (sunset) or 0x10 (sunrise), and every other byte is zero.
     */
    public final void delete(boolean isSunset) {
        byte[] data = {0x01
                , (byte) (isSunset ? 0x0f : 0x10)
                , 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        MeshCommands.sendCommandLogged(mMeshAddress,Opcode.BLE_GATT_OP_CTRL_E5.getValue(), data);
    }

    /**
     * Must run after initView; every field used here is still null before that.
     */
    private void initListener() {
        mSave.setOnClickListener(this);
        mDayStartTime.setOnClickListener(this);
        mNightStartTime.setOnClickListener(this);
        mDayDurTime.setOnClickListener(this);
        mNightDurTime.setOnClickListener(this);
        rlDay.setOnClickListener(new DayNightOpenListener(this));
        rlNight.setOnClickListener(new NightRowClickListener(this));
        ivDaySwitch.setOnClickListener(new DaySwitchClickListener(this));

        ivNightSwitch.setOnClickListener(new NightSwitchClickListener(this));
    }

    private void initView(View v) {
        mSave = (TextView) v.findViewById(R.id.save_day_night);
        mDayStartTime = (RelativeLayout) v.findViewById(R.id.day_start_time);
        mNightStartTime = (RelativeLayout) v.findViewById(R.id.night_start_time);
        mDayDurTime = (RelativeLayout) v.findViewById(R.id.day_durtime);
        mNightDurTime = (RelativeLayout) v.findViewById(R.id.night_durtime);
        mTvDayStartTime = (TextView) v.findViewById(R.id.day_start_time_data);
        mTvDayDurTime = (TextView) v.findViewById(R.id.day_durtime_data);
        mTvNightStartTime = (TextView) v.findViewById(R.id.night_start_time_data);
        mTvNightDurTime = (TextView) v.findViewById(R.id.night_durtime_data);
        rlDay = (RelativeLayout) v.findViewById(R.id.rl_day);
        rlNight = (RelativeLayout) v.findViewById(R.id.rl_night);
        tvDayTime = (TextView) v.findViewById(R.id.tv_day_time);
        tvDayDurTime = v.findViewById(R.id.tv_day_durtime);
        tvNightTime = (TextView) v.findViewById(R.id.tv_night_time);
        tvNightDurTime = (TextView) v.findViewById(R.id.tv_night_durtime);
        ivDaySwitch = (ImageView) v.findViewById(R.id.iv_day_switch);
        ivNightSwitch = (ImageView) v.findViewById(R.id.iv_night_switch);
    }

    /**
     * A half counts as complete only when its hour and minute are not -1 and its duration is above
     * 0. If sunset is incomplete, only sunrise is handled: if it is enabled and complete it is
     * added, if enabled but incomplete a toast is shown, and if disabled it is deleted. Otherwise
     * the sunset switch decides between add and delete. When sunrise is complete, a
     * SunriseSaveTask is posted 300 ms later, so the two commands are not sent back to back.
     */
    public final void saveDayNight() {
        if (mDayNightBean.sunsetHour == -1 || mDayNightBean.sunsetMinute == -1
                || mDayNightBean.sunsetDuration <= 0) {
            if (mDayNightBean.sunriseEnabled) { // 点击保存之后 判断 黎明设置 开关是否开启, 开,添加灯效, 关, 删除灯效
                if (mDayNightBean.sunriseHour == -1 || mDayNightBean.sunriseMinute == -1
                        || mDayNightBean.sunriseDuration <= 0) {
                    showToast(getResources().getString(R.string.please_input_reasonable));
                } else {
                    addSunrise();
                }
            } else {
                delete(false);
            }
        } else {
            if (mDayNightBean.sunsetEnabled) {  // 点击保存之后 判断 黄昏设置 开关是否开启, 开,添加日落灯效, 关, 删除日落灯效
                addSunset();
            } else {
                delete(true);
            }
            if (mDayNightBean.sunriseHour != -1 && mDayNightBean.sunriseMinute != -1
                    && mDayNightBean.sunriseDuration > 0) {
                TaskScheduler.getInstance().postDelayed(new SunriseSaveTask(this), 300L);
            }

        }

        // Runs on every branch, including the toast branch. With no cached device it returns
        // before storing, and no success toast is shown.
        MeshDevice deviceInfo = AppState.lights.get(mMeshAddress);
        if (deviceInfo == null) {
            return;
        }
        // The cached device gets the same bean object this page edits, so later edits show in the
        // cache before the next save.
        deviceInfo.dayNightBean = mDayNightBean;
        int result = AppState.getLightDao().updateDayAndNight(Integer.toString(mMeshAddress), LampDataJson.dayNightToJson(mDayNightBean).toJSONString());
        // The success toast appears only when the DAO does not return -1.
        if (result != -1) {
            showToast(getResources().getString(R.string.success));
        }
    }

    @Override
    public void onClick(View view) {
        // Each row sets its half's flag and opens the dialog with that half's current bean values,
        // so the listeners know which half to write back.
        switch (view.getId()) {
            case R.id.save_day_night:
                saveDayNight();
                break;
            case R.id.day_start_time:
                isDayStart = true;
                showStartDialog(getString(R.string.sunset), mDayNightBean.sunsetHour, mDayNightBean.sunsetMinute);
                break;
            case R.id.day_durtime:
                isDayDur = true;
                showDurTimeDialog(getString(R.string.sunset), mDayNightBean.sunsetDuration);
                break;
            case R.id.night_start_time:
                isDayStart = false;
                showStartDialog(getString(R.string.sunrise), mDayNightBean.sunriseHour, mDayNightBean.sunriseMinute);
                break;
            case R.id.night_durtime:
                isDayDur = false;
                showDurTimeDialog(getString(R.string.sunrise), mDayNightBean.sunriseDuration);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from a container are not applied to the
        // root.
        View v = View.inflate(getActivity(), R.layout.fragment_day_night, null);
        initView(v);
        v.findViewById(R.id.ll_back_view).setOnClickListener(new DayNightFinishListener(this));
        initListener();
        mMeshAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0x0001);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bean is read from the cache again on every resume. When the cached device has no
        // bean, a new one is made and the rows keep their layout defaults.
        MeshDevice deviceInfo = AppState.lights.get(mMeshAddress);
        if (deviceInfo == null) {
            // No cached device: the page edits a fresh bean, which saveDayNight sends but does not
            // store.
            if (mDayNightBean == null) mDayNightBean = new DayNightBean();
            return;
        }
        mDayNightBean = AppState.lights.get(mMeshAddress).dayNightBean;
        if (mDayNightBean == null) {
            mDayNightBean = new DayNightBean();
        } else {
            // An empty duration string leaves the row blank, while an empty time string falls back
            // to the "please choose" text.
            tvDayDurTime.setText(TextUtils.isEmpty(UiUtils.formatTwoDigits(mDayNightBean.sunsetDuration)) ? "" : UiUtils.formatTwoDigits(mDayNightBean.sunsetDuration) + getString(R.string.minute));
            tvDayTime.setText(TextUtils.isEmpty(UiUtils.formatTime(mDayNightBean.sunsetHour,mDayNightBean.sunsetMinute)) ? getString(R.string.please_choose) : UiUtils.formatTime(mDayNightBean.sunsetHour, mDayNightBean.sunsetMinute));
            tvNightDurTime.setText(TextUtils.isEmpty(UiUtils.formatTwoDigits(mDayNightBean.sunriseDuration)) ? "" : UiUtils.formatTwoDigits(mDayNightBean.sunriseDuration) + getString(R.string.minute));
            tvNightTime.setText(TextUtils.isEmpty(UiUtils.formatTime(mDayNightBean.sunriseHour,mDayNightBean.sunriseMinute)) ? getString(R.string.please_choose) : UiUtils.formatTime(mDayNightBean.sunriseHour, mDayNightBean.sunriseMinute));
            // The switch icons reflect only the stored enabled flags; the row and switch listeners
            // handle later toggles.
            ivDaySwitch.setImageResource(mDayNightBean.sunsetEnabled ? R.drawable.diurnalrhythm_switch_on : R.drawable.diurnalrhythm_switch_off);
            ivNightSwitch.setImageResource(mDayNightBean.sunriseEnabled ? R.drawable.nightrhythm_switch_on : R.drawable.nightrhythm_switch_off);
        }
    }

    /**
     * The picker is limited to 1..30 minutes, and a stored 0 or -1 shows as 1. For example, an
     * unset duration (-1) shows 1 while mDuration stays -1 until the value changes.
     */
    public void showDurTimeDialog(String title, int num) {

        AlertDialog numDialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content on first show and would overwrite a layout set earlier.
        numDialog.show();
        Window window = numDialog.getWindow();
        window.setContentView(R.layout.day_night_dur_time);
        // Clearing these flags lets the dialog's views take focus and keyboard input, and the soft
        // keyboard is asked to show.
        numDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        numDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TextView desTV = (TextView) window.findViewById(R.id.tv_day_night_name);
        desTV.setText(title);
        NumberPicker mDayNightDurTime = (NumberPicker) window.findViewById(R.id.day_night_dur_time);
        mDayNightDurTime.setMinValue(1);
        mDayNightDurTime.setMaxValue(30);

        if (num != 0 && num != -1) {
            mDayNightDurTime.setValue(num);
        } else {
            mDayNightDurTime.setValue(1);
        }
        mDuration = num;

        Button cancleChange = (Button) window.findViewById(R.id.cancel_day_night_change);
        Button saveChange = (Button) window.findViewById(R.id.save_day_night_change);

        mDayNightDurTime.setOnValueChangedListener(new DurTimeValueChangeListener(this));

        // Both buttons get the dialog so their listeners can dismiss it.
        cancleChange.setOnClickListener(new DurTimeCancelListener(this, numDialog));

        saveChange.setOnClickListener(new DurTimeSaveListener(this, numDialog));
    }

    /**
     * An unset hour or minute (-1) is shown as 0, so an empty schedule opens at 00:00.
     */
    public void showStartDialog(String title, int hours, int mins) {
        AlertDialog timeDialog = new AlertDialog.Builder(getActivity()).create();
        timeDialog.show();
        Window window = timeDialog.getWindow();
        window.setContentView(R.layout.day_night_start_time);
        timeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        timeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TimePicker timePicker = (TimePicker) window.findViewById(R.id.day_night_start_time);
        TextView desTV = (TextView) window.findViewById(R.id.tv_day_night_name);
        desTV.setText(title);
        timePicker.setCurrentHour(hours == -1 ? 0 : hours);
        timePicker.setCurrentMinute(mins == -1 ? 0 : mins);
        // Saving without moving the picker keeps the time it shows.
        mHours = timePicker.getCurrentHour();
        mMinutes = timePicker.getCurrentMinute();

        Button cancleChange = (Button) window.findViewById(R.id.cancel_day_night_change);
        Button saveChange = (Button) window.findViewById(R.id.save_day_night_change);
        // Switched to 24-hour view after the hour is set; the stored hour is already in 0..23.
        timePicker.setIs24HourView(true);// 24小时制
        // 时间改变监听
        timePicker.setOnTimeChangedListener(
                new StartTimeChangeListener(this));

        // Cancel only dismisses through the listener, while save goes through
        // StartTimeSaveListener, which uses isDayStart and mHours/mMinutes.
        cancleChange.setOnClickListener(new DayNightDialogDismisser(this, timeDialog));

        saveChange.setOnClickListener(new StartTimeSaveListener(this, timeDialog));
    }
}
