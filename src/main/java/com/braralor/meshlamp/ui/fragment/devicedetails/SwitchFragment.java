/*
 * Drives the on/off screen for one switch or socket device and its single delayed action. getData
 * reads the device address and starting state from the launching intent. initView then draws the
 * switch or socket image and starts the countdown when a delay alarm is still pending.
 * setDelayTime fills an AlarmInfo from a picker choice, and saveDelay sends it to the device and
 * saves it in the device's alarm map and its stored alarm text. Online-status events keep mIsOn
 * current; when the state flips, any pending delay is cancelled and a redraw is posted to the
 * shared handler.
 */
package com.braralor.meshlamp.ui.fragment.devicedetails;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.bluetooth.light.Opcode;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import unnamed.AlarmInfo;
import unnamed.AppState;
import unnamed.BackViewClickListener;
import unnamed.LampDataJson;
import unnamed.MeshCommands;
import unnamed.MeshDevice;
import unnamed.MoreClickListener;
import unnamed.NotificationEvent;
import unnamed.OpenInfoChangeListener;
import unnamed.PopCancelClickListener;
import unnamed.PopDoneClickListener;
import unnamed.PopWindowClickListener;
import unnamed.StatusReader;
import unnamed.SwitchCountdownHandler;
import unnamed.SwitchFragmentClickListener;
import unnamed.SwitchStateUpdater;
import unnamed.UiUtils;

/**
 * 开关
 */
public class SwitchFragment extends BaseFragment implements EventListener<String> {
    public LinearLayout mLlBackView, mLlSwitch, mLlTiming, mLlDelay;
    public int mMeshAddress;
    /**
     * Current on state, read from the intent in getData and replaced only when an online-status
     * event reports a different ConnectionStatus.
     */
    public boolean mIsOn = false;
    public ImageView mImgChangeDeviceInfo;//打开设备信息修改
    /**
     * True draws the switch images and texts and false the socket ones; it comes from the
     * is_switch extra, which defaults to true.
     */
    public boolean mIsSwitch = true;
    public ImageView mMainSwitch;
    public TextView mTvSwitch;
    /**
     * Key of the delay alarm in the device's alarm map and the id byte sent with it, so a device
     * holds at most one delay under this key.
     */
    public static final int DELAY_ID = 1;//延时添加

    private void initView(View view) {
        mLlBackView = (LinearLayout) view.findViewById(R.id.ll_back_view);
        mMainSwitch = (ImageView) view.findViewById(R.id.img_main_switch);
        mTvSwitch = (TextView) view.findViewById(R.id.tv_switch);
        mLlSwitch = (LinearLayout) view.findViewById(R.id.ll_switch);
        mLlTiming = (LinearLayout) view.findViewById(R.id.ll_timing);
        mLlDelay = (LinearLayout) view.findViewById(R.id.ll_delay);
        mImgChangeDeviceInfo = (ImageView) view.findViewById(R.id.img_device_info_change);
        mLlBackView.setOnClickListener(new BackViewClickListener(this));
        mImgChangeDeviceInfo.setOnClickListener(new OpenInfoChangeListener(this));
        // Image and label depend on both flags; for example, a socket that is on gets
        // img_socket_on and socket_is_on.
        if (mIsSwitch) {
            mMainSwitch.setImageResource(mIsOn ? R.drawable.img_switch_on : R.drawable.img_switch_off);
            mTvSwitch.setText(getString(mIsOn ? R.string.switch_is_on : R.string.switch_is_off));
        } else {
            mMainSwitch.setImageResource(mIsOn ? R.drawable.img_socket_on : R.drawable.img_socket_off);
            mTvSwitch.setText(getString(mIsOn ? R.string.socket_is_on : R.string.socket_is_off));
        }
        mMainSwitch.setOnClickListener(switchClickListener);
        mLlSwitch.setOnClickListener(switchClickListener);
        mLlTiming.setOnClickListener(timingClickListener);
        mLlDelay.setOnClickListener(delayClickListener);
        //开始倒计时
        if (getTimeMillis() > 0) {
            // Message 0 reaches mHandler at once and starts the countdown; onOnlineStatusNotify
            // removes the same message to stop it.
            mHandler.sendEmptyMessageDelayed(0, 0);
        }
    }

    /**
     * These listener fields are built when the fragment is constructed, so they already exist when
     * initView attaches them.
     */
    public View.OnClickListener switchClickListener = new SwitchFragmentClickListener(this);

    public View.OnClickListener timingClickListener = new MoreClickListener(this);

    public View.OnClickListener delayClickListener = new PopWindowClickListener(this);

    /**
     * 根据选中的延时填写定时信息
     *
     * @param numberPicker
     */
    public final void setDelayTime(AlarmInfo alarm, NumberPicker numberPicker) {
        // The start time is now plus the picker choice in seconds; for example, index 2 gives 600
        // s, so the alarm lands 10 minutes ahead.
        long startTime = Calendar.getInstance().getTimeInMillis() + getSecond(numberPicker.getValue()) * 1000;
        //选中时间
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(startTime);
        int h = mCalendar.get(Calendar.HOUR_OF_DAY);
        int m = mCalendar.get(Calendar.MINUTE);
        int s = mCalendar.get(Calendar.SECOND);
        // Calendar months count from 0, so one is added to store 1 to 12, which is the form
        // getTimeMillis puts back into its date string.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DATE);
        alarm.month = month;
        alarm.day = day;
        alarm.hour = h;
        alarm.minute = m;
        alarm.second = s;
        alarm.id = DELAY_ID;
        alarm.type = 1;
        alarm.repeat = 0;
        // State is 0 while the device is on and 1 while it is off; the entry uses id DELAY_ID and
        // repeat 0.
        alarm.state = mIsOn ? 0 : 1;
        alarm.desc = "";
        alarm.enabled = true;
    }

    /**
     * 获取数据
     */
    public void getData() {
        mMeshAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0);
        // A missing connect_status counts as on, because the default 1 equals 1; a missing address
        // gives 0.
        mIsOn = getActivity().getIntent().getIntExtra("connect_status", 1) == 1;
        mIsSwitch = getActivity().getIntent().getBooleanExtra("is_switch", true);
    }

    /**
     * Formats the remaining delay using its two largest units. For example, 5,025,000 ms splits
     * into 1 hour, 23 minutes and 45 seconds, giving 1小时23分. A zero or negative time gives 0秒.
     */
    public String getDelayTime() {
        String time;
        long current = getTimeMillis();
        int hour = 0, minute = 0, second = 0;
        if (current > 1000 * 60 * 60) {
            hour = (int) (current / (1000 * 60 * 60));
            current %= (1000 * 60 * 60);
        }
        if (current > 1000 * 60) {
            minute = (int) (current / (1000 * 60));
            current %= (1000 * 60);
        }
        if (current > 1000) {
            second = (int) (current / (1000));
        }
        if (hour != 0) {
            time = hour + "小时" + minute + "分";
        } else if (minute != 0) {
            time = minute + "分" + second + "秒";
        } else {
            time = second + "秒";
        }
        return time;
    }

    /**
     * Returns the milliseconds from now until the stored delay alarm, or 0 when there is none or
     * its date cannot be parsed. Once the alarm time has passed the result is negative, which
     * callers treat like no delay because they test for > 0.
     */
    public final long getTimeMillis() {
        MeshDevice deviceInfo = AppState.lights.get(mMeshAddress);
        if (deviceInfo.alarms.get(DELAY_ID) == null) {
            return 0;
        }
        int hour = deviceInfo.alarms.get(DELAY_ID).hour;
        int minute = deviceInfo.alarms.get(DELAY_ID).minute;
        int second = deviceInfo.alarms.get(DELAY_ID).second;
        int month = deviceInfo.alarms.get(DELAY_ID).month;
        int day = deviceInfo.alarms.get(DELAY_ID).day;
        // The alarm stores no year, so the current year is assumed, or the next one for a delay
        // set on 31 Dec that falls on 1 Jan.
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        if (month == 1 && day == 1 && today.get(Calendar.MONTH) == Calendar.DECEMBER && today.get(Calendar.DATE) == 31) year++;
        long delayMill;
        long currentMill;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The fields are not zero-padded. When parsing, SimpleDateFormat ignores letter counts
            // for separated numeric fields, so values such as 8:5:7 still parse.
            delayMill = sdf.parse(String.format("%d-%d-%d %d:%d:%d", year, month, day, hour, minute, second)).getTime();
            currentMill = Calendar.getInstance().getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return delayMill - currentMill;
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new SwitchCountdownHandler(this);


    /**
     * 处理灯返回的在线信息
     *
     * @param event
     */
    private void onOnlineStatusNotify(NotificationEvent event) {
        // Locking on the fragment makes concurrent notifications apply their state changes one at
        // a time.
        synchronized (this) {
            List<StatusReader.LightStatus> notificationLightList = event.getStatusList();
            if (notificationLightList != null && notificationLightList.size() > 0) {
                final int length = notificationLightList.size();
                for (int il = 0; il < length; il++) {
                    StatusReader.LightStatus notificationLightInfo = notificationLightList.get(il);
                    int meshAddress = notificationLightInfo.meshAddress;
                    int flags = notificationLightInfo.flags;
                    ConnectionStatus cs = notificationLightInfo.connectionStatus;
                    final MeshDevice deviceInfo = AppState.lights.get(meshAddress);

                    // Only entries for this fragment's device with non-zero flags go further; all
                    // others are skipped.
                    if (meshAddress != mMeshAddress) continue;
                    if (flags != 0) {
                        deviceInfo.connectionStatus = cs;
                    } else {
                        continue;
                    }
                    if (AppState.lights.get(meshAddress) == null) continue;
                    AppState.lights.get(meshAddress).connectionStatus = cs;

                    if (AppState.lights.get(meshAddress) != null) {
                        deviceInfo.brightness = AppState.lights.get(meshAddress).brightness;
                        deviceInfo.flags = AppState.lights.get(meshAddress).flags;
                        deviceInfo.power = AppState.lights.get(meshAddress).power;
                    }
                    // Only ConnectionStatus.ON counts as on; any other status is treated as off.
                    boolean isOn = cs == ConnectionStatus.ON;

                    // An unchanged state needs no redraw and leaves any pending delay in place.
                    if (mIsOn == isOn) continue;
                    mIsOn = isOn;
                    // A state change while a delay is pending cancels the delay on the device,
                    // stops the countdown, drops it from the map and rewrites the stored alarm
                    // text, so the countdown cannot restart from that entry.
                    if (getTimeMillis() > 0) {
                        //停止倒计时
                        MeshCommands.deleteAlarm(mMeshAddress, DELAY_ID);
                        mHandler.removeMessages(0);
                        deviceInfo.alarms.remove(DELAY_ID);
                        AppState.getLightDao().updateAlarmText(LampDataJson.schedulesToJson(deviceInfo.alarms).toString(), Integer.toString(deviceInfo.meshAddress));
                    }
                    // The UI update runs through AppState.handler rather than on the thread that
                    // delivered the notification.
                    AppState.handler.post(new SwitchStateUpdater(this));
                }
            }
        }
    }

    /**
     * 延时设置
     *
     * @param view
     */
    public final void popWindow(View view) {
        // Builds a bottom popup, as wide as the screen and half its height, holding the delay
        // picker and the cancel and done buttons.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.window_set_delay_layout, null);
        //创建PopupWindow对象，其中：
        //第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        //第三个参数是PopupWindow的高度
        final PopupWindow mPopupWindow = new PopupWindow(mView, UiUtils.getScreenWidth(getActivity()), UiUtils.getScreenHeight(getActivity()) / 2);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_new_network_custom_dialog));
        //设置PopupWindow外部区域是否可触摸
        mPopupWindow.setOutsideTouchable(true); //设置PopupWindow的显示和隐藏动画
        mPopupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        TextView mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        TextView mTvDone = (TextView) mView.findViewById(R.id.tv_done);
        NumberPicker mNumberPicker = (NumberPicker) mView.findViewById(R.id.np_delay);
        mTvCancel.setOnClickListener(new PopCancelClickListener(this, mPopupWindow));
        // The picker range 0 to 6 matches the seven cases in getSecond; the labels shown come from
        // the device_delay array.
        mNumberPicker.setMinValue(0);
        mNumberPicker.setMaxValue(6);
        mNumberPicker.setDisplayedValues(getResources().getStringArray(R.array.device_delay));
        mNumberPicker.setValue(0);
        mTvDone.setOnClickListener(new PopDoneClickListener(this, mNumberPicker, mPopupWindow));
        // With a software navigation bar, the popup is raised by the bar's height so the bar does
        // not cover it.
        if (UiUtils.hasSoftwareNavigation(getActivity())) {
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, UiUtils.getNavigationBarHeight(getActivity()));
        } else {
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Maps a picker index to seconds: 60, 180, 600, 1800, 3600, 5400 and 7200 for indexes 0 to 6.
     * Any other index gives 0.
     */
    private int getSecond(int delayValue) {
        int second = 0;
        switch (delayValue) {
            case 0:
                second = 60;
                break;
            case 1:
                second = 60 * 3;
                break;
            case 2:
                second = 60 * 10;
                break;
            case 3:
                second = 60 * 30;
                break;
            case 4:
                second = 60 * 60;
                break;
            case 5:
                second = 60 * 60 + 60 * 30;
                break;
            case 6:
                second = 60 * 60 * 2;
                break;
        }
        return second;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switch, container, false);
        // getData must run before initView, because initView draws from mIsOn and mIsSwitch and
        // checks the delay for mMeshAddress.
        getData();
        // The listener registered here is removed again in onDestroy.
        AppState.application.addEventListener("com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState.application.removeEventListener(this);
    }


    @Override
    public void performed(Event<String> event) {
        // Only online-status events are handled; other event types fall through the switch.
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_ONLINE_STATUS":
                onOnlineStatusNotify((NotificationEvent) event);
                break;
        }
    }


    public void saveDelay(AlarmInfo alarm, MeshDevice deviceInfo) {
        // The delay packet holds 0x02, DELAY_ID, then 0x80 when on or 0x81 when off. It continues
        // with the alarm's month, day, hour, minute and second, and ends with a trailing 0.
        byte[] data = new byte[9];
        data[0] = 0x02;
        data[1] = (byte) DELAY_ID;
        data[2] = (byte) (mIsOn ? 0x80 : 0x81);
        data[3] = (byte) alarm.month;
        data[4] = (byte) alarm.day;
        data[5] = (byte) alarm.hour;
        data[6] = (byte) alarm.minute;
        data[7] = (byte) alarm.second;
        data[8] = (byte) 0x00;
        MeshCommands.sendCommandLogged(mMeshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), data);
        // The alarm goes into the map before saving because schedulesToJson serializes the whole
        // map. A -1 result takes it out again so the map matches the stored text.
        deviceInfo.alarms.put(DELAY_ID, alarm);
        long result = AppState.getLightDao().updateAlarmText(LampDataJson.schedulesToJson(deviceInfo.alarms).toString(), Integer.toString(deviceInfo.meshAddress));
        if (result == -1) {
            super.showToast(getString(R.string.fail));
            deviceInfo.alarms.remove(DELAY_ID);
        } else {
            super.showToast(getString(R.string.success));
        }
    }
}
