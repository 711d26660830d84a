/*
 * Edits the sunrise or sunset schedule of one mesh address and sends it to the device. onCreate
 * reads the address and is_day, copies the cached bean for that address into dayNightBeanTemp, and
 * fills the time and duration rows from that copy. When isDay is true every read and write uses
 * the sunset fields, otherwise the sunrise ones. saveDayNight rejects -1 values and sends an add
 * or delete command by the enabled flag. Only for a cached device does it copy the edits back,
 * write them to the light database as JSON and close on success.
 */
package com.braralor.meshlamp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telink.bluetooth.light.Opcode;
import com.ws.mesh.gwi.R;

import unnamed.LampDataJson;
import unnamed.MeshCommands;
import unnamed.DayNightDurationListener;
import unnamed.DayNightTimeClickListener;
import unnamed.DayNightDurTimeClickListener;
import unnamed.DayNightBackClickListener;
import unnamed.DayNightSaveClickListener;
import unnamed.DayNightStartTimeChangeListener;
import unnamed.DayNightStartTimeCancelListener;
import unnamed.DayNightStartTimeSaveListener;
import unnamed.DayNightDurTimeChangeListener;
import unnamed.DayNightDurTimeCancelListener;
import unnamed.StatusBarUtil;
import unnamed.AppState;
import unnamed.DayNightBean;
import unnamed.UiUtils;

/**
 * 日出日落的Activity
 */
public class DayNightActivity extends BaseActivity {

    /**
     * 日出日落时间
     */
    public TextView tvTime;

    /**
     * 渐变时长
     */
    public TextView tvDurtime;

    /**
     * Duration chosen in the duration dialog; it is seeded from the stored value each time the
     * dialog opens.
     */
    public int mDuration;

    /**
     * 设备地址
     */
    public int meshAddress;

    /**
     * 是否是日落
     */
    public boolean isDay;

    /**
     * Hour and minute chosen in the start-time dialog, seeded from the picker when it opens.
     */
    public int mHours;
    public int mMinutes;

    /**
     * dayNightBean is the object held in AppState.lights. dayNightBeanTemp holds the edits and is
     * copied back only in saveDayNight.
     */
    public DayNightBean dayNightBean;
    public DayNightBean dayNightBeanTemp;
    // 日出处理
    private void addSunrise() {
        // Each add sends the current time first and then the schedule command; delete sends no
        // time.
        MeshCommands.sendCurrentTime();
        // Hour, minute and duration come from dayNightBeanTemp, so unsaved edits are sent; for
        // example, 6:30 with 15 minutes goes out as bytes 0x06, 0x1E and 0x0F. The 0x10 byte
        // matches the one delete(false) uses for the sunrise entry.
        MeshCommands.sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), new byte[]{(byte) 0x02, (byte) 0x10, (byte) (0x92 & 0xFF), (byte) (0x0000 & 0xFF), (byte) (0x7F & 0xFF),
                (byte) dayNightBeanTemp.sunriseHour, (byte) dayNightBeanTemp.sunriseMinute, 0x00,
                (byte) 0x10, (byte) dayNightBeanTemp.sunriseDuration});
    }

    // 日落处理
    private void addSunset() {
        MeshCommands.sendCurrentTime();
        // Same layout as addSunrise, but with the sunset fields and 0x0f, the byte delete(true)
        // uses for sunset.
        MeshCommands.sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), new byte[]{(byte) 0x02, (byte) 0x0f, (byte) (0x92 & 0xFF), (byte) (0x0000 & 0xFF), (byte) (0x7F & 0xFF),
                (byte) dayNightBeanTemp.sunsetHour, (byte) dayNightBeanTemp.sunsetMinute, 0x00,
                (byte) 0x0f, (byte) dayNightBeanTemp.sunsetDuration});

    }

    // 删除日落或日出定时
    private void delete(boolean isSunset) {
        // The entry byte is followed by zero padding; add commands start with 0x02, where this one
        // starts with 0x01.
        MeshCommands.sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), new byte[]{(byte) 0x01, (byte) (isSunset ? 0x0f : 0x10), 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_night);
        StatusBarUtil.setStatusBarColor(this, getApplicationContext().getResources().getColor(R.color.main_item_content_color));
        // A missing address extra becomes 0, and a missing is_day extra defaults to true, so the
        // sunset fields are edited.
        meshAddress = getIntent().getIntExtra("mCurrMeshAddress", 0);
        isDay = getIntent().getBooleanExtra("is_day", true);
        dayNightBeanTemp = new DayNightBean();
        // An address with no cached device edits a fresh bean; saveDayNight then sends but stores
        // nothing.
        dayNightBean = AppState.lights.get(meshAddress) == null ? new DayNightBean() : AppState.lights.get(meshAddress).dayNightBean;
        copyTempValue(dayNightBeanTemp, dayNightBean);
        initView();
    }

    /**
     * Copies all eight schedule fields one by one; onCreate fills the copy from the stored bean,
     * and saveDayNight copies the other way.
     */
    private void copyTempValue(DayNightBean to, DayNightBean from) {
        to.sunsetDuration = from.sunsetDuration;
        to.sunsetHour = from.sunsetHour;
        to.sunsetMinute = from.sunsetMinute;
        to.sunsetEnabled = from.sunsetEnabled;
        to.sunriseDuration = from.sunriseDuration;
        to.sunriseHour = from.sunriseHour;
        to.sunriseMinute = from.sunriseMinute;
        to.sunriseEnabled = from.sunriseEnabled;
    }

    /**
     * 显示时长
     */
    public void showDurTimeDialog() {
        String title;
        int dur;
        // isDay true reads the sunset duration and false the sunrise one, the same split
        // getDurtime and saveDayNight use.
        if (isDay) {
            //日落
            title = getString(R.string.sunset);
            dur = dayNightBeanTemp.sunsetDuration;
        } else {
            //日出
            title = getString(R.string.sunrise);
            dur = dayNightBeanTemp.sunriseDuration;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window gets the custom layout, and the focus flags are
        // cleared so the soft keyboard may appear.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.day_night_dur_time);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TextView typeTxt = (TextView) window.findViewById(R.id.tv_day_night_name);
        typeTxt.setText(title);
        NumberPicker numberPicker = (NumberPicker) window.findViewById(R.id.day_night_dur_time);
        // The picker allows 1 to 30; a stored 0 or -1 is displayed as 1.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(30);
        numberPicker.setValue(dur == 0 || dur == -1 ? 1 : dur);
        // mDuration starts from the stored value, not the displayed one, so it can be 0 or -1 while
        // the picker shows 1.
        mDuration = dur;
        Button cancel = (Button) window.findViewById(R.id.cancel_day_night_change);
        Button save = (Button) window.findViewById(R.id.save_day_night_change);
        // The listeners get this activity, and cancel and save also get the dialog.
        numberPicker.setOnValueChangedListener(new DayNightDurTimeChangeListener(this));
        cancel.setOnClickListener(new DayNightDurTimeCancelListener(this, dialog));
        save.setOnClickListener(new DayNightDurationListener(this, dialog));
    }

    private String getDurtime() {
        String str;
        if (isDay) {
            //日落
            str = UiUtils.formatTwoDigits(dayNightBeanTemp.sunsetDuration);
        } else {
            //日出
            str = UiUtils.formatTwoDigits(dayNightBeanTemp.sunriseDuration);
        }
        // An empty formatted value shows the please-choose prompt instead of a bare unit.
        if (TextUtils.isEmpty(str)) {
            return getString(R.string.please_choose);
        }
        return str + getString(R.string.minute);
    }

    private void initView() {
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDurtime = (TextView) findViewById(R.id.tv_durtime);
        // 时间和渐变时长的设置
        tvTime.setText(getTime());
        tvDurtime.setText(getDurtime());
        // Each row and button gets a listener object holding this activity.
        findViewById(R.id.rl_time).setOnClickListener(new DayNightTimeClickListener(this));
        findViewById(R.id.rl_durtime).setOnClickListener(new DayNightDurTimeClickListener(this));
        findViewById(R.id.ll_back_view).setOnClickListener(new DayNightBackClickListener(this));
        //保存
        findViewById(R.id.save_day_night).setOnClickListener(new DayNightSaveClickListener(this));
    }

    /**
     * 保存并请求给设备
     */
    public final void saveDayNight() {
        // Only the side chosen by isDay is checked and sent; a -1 hour, minute or duration stops
        // with a toast before any command is sent.
        if (isDay) {
            if (dayNightBeanTemp.sunsetHour == -1 || dayNightBeanTemp.sunsetMinute == -1 || dayNightBeanTemp.sunsetDuration == -1) {
                showToast(getResources().getString(R.string.please_input_reasonable));
                return;
            } else {
                //日落
                if (dayNightBeanTemp.sunsetEnabled) {
                    addSunset();
                } else {
                    delete(true);
                }
            }
        } else {
            if (dayNightBeanTemp.sunriseHour == -1 || dayNightBeanTemp.sunriseMinute == -1 || dayNightBeanTemp.sunriseDuration == -1) {
                showToast(getResources().getString(R.string.please_input_reasonable));
                return;
            } else {
                //日出
                if (dayNightBeanTemp.sunriseEnabled) {
                    addSunrise();
                } else {
                    delete(false);
                }
            }
        }
        // Without a cached device the command has already been sent, but nothing is stored and the
        // screen stays open.
        if (AppState.lights.get(meshAddress) == null) {
            return;
        }
        // Edits reach the cached bean before the database write, so memory holds them even when
        // the write returns -1.
        copyTempValue(dayNightBean, dayNightBeanTemp);
        // The row is keyed by the address as a decimal string, so 12 becomes "12", and the bean is
        // stored as JSON.
        int result = AppState.getLightDao().updateDayAndNight(Integer.toString(meshAddress),
                LampDataJson.dayNightToJson(dayNightBean).toJSONString());
        // A -1 result skips the success toast and leaves the screen open.
        if (result == -1)
            return;
        showToast(getResources().getString(R.string.success));
        DayNightActivity.this.finish();
    }

    private String getTime() {
        String time;
        // Same isDay split as the duration: the sunset time when true, the sunrise time when
        // false.
        if (isDay) {
            //日落
            time = UiUtils.formatTime(dayNightBeanTemp.sunsetHour, dayNightBeanTemp.sunsetMinute);
        } else {
            //日出
            time = UiUtils.formatTime(dayNightBeanTemp.sunriseHour, dayNightBeanTemp.sunriseMinute);
        }
        // An empty formatted time shows the please-choose prompt.
        if (TextUtils.isEmpty(time)) {
            return getString(R.string.please_choose);
        }
        return time;
    }

    /**
     * 显示日出和日落 的时间
     */
    public void showStartDialog() {
        String title;
        int hour;
        int minu;
        if (isDay) {
            //日落
            title = getString(R.string.sunset);
            hour = dayNightBeanTemp.sunsetHour;
            minu = dayNightBeanTemp.sunsetMinute;
        } else {
            //日出
            title = getString(R.string.sunrise);
            hour = dayNightBeanTemp.sunriseHour;
            minu = dayNightBeanTemp.sunriseMinute;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.day_night_start_time);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TimePicker timePicker = (TimePicker) window.findViewById(R.id.day_night_start_time);
        TextView typeTxt = (TextView) window.findViewById(R.id.tv_day_night_name);
        typeTxt.setText(title);
        // An unset hour or minute (-1) starts the picker at 0, so hour -1 with minute 30 shows
        // 0:30.
        timePicker.setCurrentHour(hour == -1? 0 : hour);
        timePicker.setCurrentMinute(minu == -1? 0 : minu);
        // Saving without moving the picker keeps the time it shows.
        mHours = timePicker.getCurrentHour();
        mMinutes = timePicker.getCurrentMinute();
        Button cancel = (Button) window.findViewById(R.id.cancel_day_night_change);
        Button save = (Button) window.findViewById(R.id.save_day_night_change);
        timePicker.setIs24HourView(true);
        // The change listener is attached after the initial values are set, so seeding the picker
        // does not fire it.
        timePicker.setOnTimeChangedListener(new DayNightStartTimeChangeListener(this));
        cancel.setOnClickListener(new DayNightStartTimeCancelListener(this, dialog));
        save.setOnClickListener(new DayNightStartTimeSaveListener(this, dialog));
    }

}
