/*
 * Controls a one-channel light through a brightness slider and four preset buttons. onCreateView
 * binds the views, reads the target address from the intent and the device type from
 * AppState.lights. onResume subscribes to events, then changeMode picks warm or cold icons and a
 * preset array from the device type's high byte. loadData tints the buttons from saved entries,
 * and a delayed task is scheduled. A preset click sets mLuminanceValues and sends an E2 command
 * built in updateColor, while status and color notifications for this address move the slider
 * through posted tasks.
 */
package com.braralor.meshlamp.ui.fragment.devicedetails;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telink.bluetooth.light.NotificationInfo;
import com.telink.bluetooth.light.Opcode;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.ColorPickView;
import com.braralor.meshlamp.views.CustomSeekBar;
import com.ws.mesh.gwi.R;

import java.util.List;

import unnamed.AppState;
import unnamed.SingleCoolStatusQueryTask;
import unnamed.BrightnessUpdateTask;
import unnamed.HexUtils;
import unnamed.SingleCoolFullBrightnessTask;
import unnamed.ColorEntry;
import unnamed.SingleCoolBrightnessListener;
import android.support.v4.graphics.ColorUtils;
import unnamed.CtrlLongClickListener;
import unnamed.MeshCommands;
import unnamed.NotificationEvent;
import unnamed.SeekBarPositionTask;
import unnamed.StatusReader;
import unnamed.UiUtils;

/**
 * 单色温灯控制
 */
public class SingleCoolCtrlFragment extends BaseFragment implements EventListener<String>, View.OnClickListener {
    /**
     * Default levels for preset slots 0..3, used when mColorLumpSparseArray has no entry at that
     * index.
     */
    public final int[] wcVals = new int[]{25, 50, 75, 100};

    /**
     * ivResource and tvResource are parallel to the icon, label and wcVals arrays: index i in each
     * is preset slot i.
     */
    public int[] ivResource = {R.id.iv_ctrl_1, R.id.iv_ctrl_2, R.id.iv_ctrl_3, R.id.iv_ctrl_4};
    public int[] tvResource = {R.id.tv_ctrl_1, R.id.tv_ctrl_2, R.id.tv_ctrl_3, R.id.tv_ctrl_4};
    /**
     * Level sent by onValueChange and as byte 6 of the E2 payload; onCreateView sets it to 100
     * whatever the intent's brightness.
     */
    public int mLuminanceValues;
    public ImageView[] mImageViews;
    public TextView[] mTextViews;
    public String mMeshAddress;
    public int mBrightness;
    /**
     * Last E2 payload built by updateColor; onCurrColorValue uses a local of the same name
     * instead.
     */
    public byte[] params;
    public int deviceAddress;
    /**
     * A high byte of 0xA5 selects the warm path in changeMode and isWarm.
     */
    public int mDeviceType;

    public TextView mTvCurrentBrightness;
    public ColorPickView mColorView;
    public float[] mHsb;
    /**
     * Saved presets keyed 0..3; any index may be missing, and each reader falls back to the
     * defaults.
     */
    public SparseArray<ColorEntry> mColorLumpSparseArray;
    public CustomSeekBar mCustomSeekBar;

    public final int[] yellowColorIcons = {
            R.drawable.icon_temperature_3000k,
            R.drawable.icon_temperature_3500k,
            R.drawable.icon_temperature_4000k,
            R.drawable.icon_temperature_4500k
    };

    public final int[] coldColorIcons = {
            R.drawable.icon_one_channel_level1,
            R.drawable.icon_one_channel_level2,
            R.drawable.icon_one_channel_level3,
            R.drawable.icon_one_channel_level4};
    /**
     * Used as labels in both warm and cold modes.
     */
    public final String[] yellowColorStrings = {"25%", "50%", "75%", "100%"};

    public boolean mIsWarm = false;
    public View.OnLongClickListener mOnLongListener = new CtrlLongClickListener(this);

    public UiUtils.Throttle throttle = new UiUtils.Throttle(80);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_channel_ctrl, container, false);

        initView(view);
        initListener();
        // getData runs after the views exist; it needs AppState.lights to already hold this
        // address.
        getData();
        mLuminanceValues = 100;
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppState.application != null) {
            AppState.application.removeEventListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.application.addEventListener("com.telink.bluetooth.light.EVENT_GET_COLOR", this);
        AppState.application.addEventListener("com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this);

        // Must run before loadData, which reads mColorLumpSparseArray and mIsWarm and tints the
        // icons changeMode just set.
        changeMode();
        loadData();
        // Above 0x8000 a full-brightness task runs after 50; otherwise a status query task runs
        // after 100.
        if (deviceAddress > 0x8000) {
            AppState.handler.postDelayed(new SingleCoolFullBrightnessTask(this), 50);
        } else {
            AppState.handler.postDelayed(new SingleCoolStatusQueryTask(this), 100);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, before onResume subscribes to events.
        MeshCommands.sendCtrlDA(deviceAddress);
    }

    private void initView(View view) {
        mTvCurrentBrightness = view.findViewById(R.id.device_current_brightness);
        mImageViews = new ImageView[ivResource.length];
        mTextViews = new TextView[tvResource.length];
        mColorView = view.findViewById(R.id.custom_view_color_picker_view);
        mCustomSeekBar = view.findViewById(R.id.csGrayLevel);
        for (int i = 0; i < mImageViews.length; i++) {
            mImageViews[i] = view.findViewById(ivResource[i]);
            mImageViews[i].setOnClickListener(this);
            mImageViews[i].setOnLongClickListener(mOnLongListener);
            mTextViews[i] = view.findViewById(tvResource[i]);
        }
    }

    private void initListener() {
        mCustomSeekBar.setOnPositionChangedListener(new SingleCoolBrightnessListener(this));
    }

    public void getData() {
        mBrightness = getActivity().getIntent().getIntExtra("brightness", 100);
        deviceAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0xffff);
        mMeshAddress = Integer.toHexString(deviceAddress);
        // Only the low byte is kept: 0x0123 becomes "00" plus the hex of 0x23.
        if (deviceAddress < 0x8000) {
            mMeshAddress = "00" + HexUtils.bytesToHex(new byte[]{(byte) deviceAddress});
        }
        // AppState.lights must hold an entry for this address, or the dereference throws.
        mDeviceType = AppState.lights.get(deviceAddress).deviceType;
    }

    /**
     * 根据设备类型切换冷暖模式和按钮图标
     */
    private void changeMode() {
        // For example, a type of 0xA501 shifts to 0xA5, which is the warm case; 0x1001 gives 0x10,
        // which is cold.
        int icon = mDeviceType >> 8;

        if (icon == 0xA5) {
            mColorView.setCWBgImg(false);
            mIsWarm = true;
            // Warm presets come from array 0, cold presets from array 1.
            mColorLumpSparseArray = AppState.getLightSourceArray(0);
            for (int i = 0; i < mImageViews.length; i++) {
                mImageViews[i].setImageResource(yellowColorIcons[i]);
                mTextViews[i].setText(yellowColorStrings[i]);
            }
        } else {
            mColorLumpSparseArray = AppState.getLightSourceArray(1);
            mColorView.setCWBgImg(true);
            mIsWarm = false;
            for (int i = 0; i < mImageViews.length; i++) {
                mImageViews[i].setImageResource(coldColorIcons[i]);
                mTextViews[i].setText(yellowColorStrings[i]);
            }
        }
    }

    /**
     * Recomputed from mDeviceType, so it agrees with mIsWarm once changeMode has run.
     */
    private boolean isWarm() {
        return (mDeviceType >> 8) == 0xA5;
    }

    private void loadData() {
        for (int i = 0; i < mImageViews.length; i++) {
            ColorEntry colorEntry = mColorLumpSparseArray.get(i);
            if (colorEntry == null) {
                mImageViews[i].setImageResource(mIsWarm ? yellowColorIcons[i] : coldColorIcons[i]);
                mTextViews[i].setText(yellowColorStrings[i]);
                continue;
            }
            // The drawable is wrapped and mutated so tinting it does not change other users of the
            // same resource. It is cleared first so that setting it again counts as a change.
            Drawable drawable = mImageViews[i].getDrawable();

            mImageViews[i].setImageDrawable(null);
            drawable = DrawableCompat.wrap(drawable).mutate();

            // A stored value of 50 gives rate 0.5, a color halfway between white and the mode's
            // accent color; 0 stays white.
            float rate = colorEntry.colorValues / 100f;
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(mIsWarm ? ColorUtils.blendARGB(Color.WHITE, 0xFFFBB41B, rate)
                    : ColorUtils.blendARGB(Color.WHITE, 0xFF00CEFC, rate)));

            mImageViews[i].setImageDrawable(drawable);
            mTextViews[i].setText(colorEntry.colorName);
        }
    }

    public final void onValueChange(boolean isFromUser) {
        if (isFromUser) {
            // A user change is sent at once; other changes are sent only when the throttle lets
            // them pass.
            MeshCommands.setBrightness(deviceAddress, mLuminanceValues);
        } else {
            if (throttle.tryPass()) {
                MeshCommands.setBrightness(deviceAddress, mLuminanceValues);
            }
        }
    }

    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_GET_COLOR":
                onCurrColorValue((NotificationEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ONLINE_STATUS":
                onOnlineStatusNotify((NotificationEvent) event);
                break;
        }
    }

    /**
     * 刷新界面
     */
    private void onCurrColorValue(NotificationEvent event) {
        NotificationInfo notifyPara = event.getNotificationInfo();
        int src = notifyPara.src;
        src &= 0xFFFF;
        byte[] params = notifyPara.params;
        // Compared at the 16 bits of a mesh address.
        if (src != deviceAddress) {
            return;
        }

        if (params != null) {
            // Needs at least 7 bytes; the first three are read only to skip pure white or
            // all-black reports.
            int red = params[0] & 0xFF;
            int green = params[1] & 0xFF;
            int blue = params[2] & 0xFF;
            byte white = params[3];
            byte cwLuminance = params[4];
            int rgbLuminance = params[6] & 0xFF;
            // 纯白或全黑时不刷新
            if (red == green && red == blue && (red == 255 || red == 0)) {
                return;
            }
            // The unsigned params[6] (0..255) is handed to a task posted on AppState.handler.
            AppState.handler.post(new SeekBarPositionTask(this, rgbLuminance));
        }
    }

    private void onOnlineStatusNotify(NotificationEvent event) {
        synchronized (this) {
            List<StatusReader.LightStatus> onlineStatusList = event.getStatusList();
            if (onlineStatusList == null || onlineStatusList.size() <= 0) {
                return;
            }

            int meshAddress, brightness, flags, power;
            for (StatusReader.LightStatus onlineStatus : onlineStatusList) {
                meshAddress = onlineStatus.meshAddress;
                brightness = onlineStatus.brightness;
                flags = onlineStatus.flags;
                power = onlineStatus.brightness;
                // A BrightnessUpdateTask is posted for each matching entry with non-zero flags, so
                // several entries for this address give several updates.
                if (flags != 0 && meshAddress == deviceAddress) {
                    final BrightnessUpdateTask brightnessUpdateTask = new BrightnessUpdateTask(mTvCurrentBrightness, mCustomSeekBar, brightness);
                    AppState.handler.post(brightnessUpdateTask);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        UiUtils.pulseView(v);
        switch (v.getId()) {
            case R.id.iv_ctrl_1:
                // For example, an empty slot 0 gives 25, and a saved entry with colorValues 40
                // gives 40. An unknown id keeps the old value, and updateColor still runs.
                mLuminanceValues = mColorLumpSparseArray.get(0) == null ? wcVals[0] : mColorLumpSparseArray.get(0).colorValues;
                break;
            case R.id.iv_ctrl_2:
                mLuminanceValues = mColorLumpSparseArray.get(1) == null ? wcVals[1] : mColorLumpSparseArray.get(1).colorValues;
                break;
            case R.id.iv_ctrl_3:
                mLuminanceValues = mColorLumpSparseArray.get(2) == null ? wcVals[2] : mColorLumpSparseArray.get(2).colorValues;
                break;
            case R.id.iv_ctrl_4:
                mLuminanceValues = mColorLumpSparseArray.get(3) == null ? wcVals[3] : mColorLumpSparseArray.get(3).colorValues;
                break;
        }

        // Passing true skips the throttle check; wwLuminance is always 0 from a click.
        updateColor(true, 0);
    }

    private void updateColor(boolean isFromUser, int wwLuminance) {
        // Non-user calls are dropped when the throttle refuses them; user calls also call tryPass
        // below, ignoring its result.
        if (!isFromUser) {
            if (!throttle.tryPass()) {
                return;
            }
        }

        throttle.tryPass();

        // Warm puts 0xff in byte 4 and 0 in byte 5, and cold does the reverse; byte 8 is 0x08 for
        // warm and 0x10 for cold.
        byte wLumin = (byte) ((isWarm() ? 0xff : 0x00) & 0xff);
        byte wwLumin = (byte) ((isWarm() ? 0x00 : 0xff) & 0xff);
        // The nine bytes are 0x09, three zeros, wLumin, wwLumin, the level, wwLuminance and the
        // mode byte; a level of 100 becomes 0x64.
        params = new byte[]{
                (byte) 0x09,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, wLumin, wwLumin,
                (byte) mLuminanceValues,
                (byte) wwLuminance,
                (byte) (isWarm() ? 0x08 : 0x10),
        };

        // The payload goes out with opcode E2 and stays in the params field after sending.
        MeshCommands.sendCommandLogged(deviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(), params);
    }
}
