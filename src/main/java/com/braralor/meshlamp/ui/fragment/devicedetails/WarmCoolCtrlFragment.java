/*
 * Controls the warm and cool white of one mesh address with eight preset tiles, a color picker and
 * a brightness bar. onCreateView reads the device address from the hosting activity's intent.
 * onResume then reloads the saved presets, redraws the tiles and registers for color and
 * online-status events, and onPause removes the listener again. A tile click turns a cold level
 * into warm and cold shares, moves the picker point and sends a nine-byte control command, while
 * onValueChange sends brightness, and both sends pass through one shared throttle. Incoming
 * notifications are filtered by source address before they post UI updates.
 */
package com.braralor.meshlamp.ui.fragment.devicedetails;

import android.content.Intent;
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

import unnamed.BrightnessUpdateTask;
import unnamed.WarmCoolColorChangeListener;
import unnamed.ColorEntry;
import android.support.v4.graphics.ColorUtils;
import unnamed.WarmCoolFullBrightnessTask;
import unnamed.HexUtils;
import unnamed.WarmCoolStatusQueryTask;
import unnamed.MeshCommands;
import unnamed.NotificationEvent;
import unnamed.SeekBarPositionListener;
import unnamed.StatusReader;
import unnamed.AppState;
import unnamed.UiUtils;
import unnamed.WarmCoolPointUpdater;
import unnamed.WhitePresetLongClickListener;

/**
 * The fragment is its own click handler and event listener, and performed routes the two
 * registered mesh event types to their handlers.
 */
public class WarmCoolCtrlFragment extends BaseFragment implements EventListener<String>, View.OnClickListener {

    /**
     * Index i of ivResource, tvResource, mImageViews, mTextViews, yellowColorIcons and
     * yellowColorStrings, and key i of mColorLumpSparseArray, all refer to the same preset slot,
     * and each array holds eight entries.
     */
    public int[] ivResource = new int[]{
            R.id.iv_ctrl_1,
            R.id.iv_ctrl_2,
            R.id.iv_ctrl_3,
            R.id.iv_ctrl_4,
            R.id.iv_ctrl_5,
            R.id.iv_ctrl_6,
            R.id.iv_ctrl_7,
            R.id.iv_ctrl_8};

    public int[] tvResource = new int[]{
            R.id.tv_ctrl_1,
            R.id.tv_ctrl_2,
            R.id.tv_ctrl_3,
            R.id.tv_ctrl_4,
            R.id.tv_ctrl_5,
            R.id.tv_ctrl_6,
            R.id.tv_ctrl_7,
            R.id.tv_ctrl_8};

    public ImageView[] mImageViews;
    public TextView[] mTextViews;
    public ColorPickView mColorView;
    public CustomSeekBar mCustomSeekBar;
    public ImageView mIvChangeMode;

    public int mRedValues;
    public int mGreenValues;
    public int mBlueValues;
    public int mColdVales;
    public int mBrightness;
    public int mWarmValues;
    public int mLuminanceValues;

    public TextView mTvChangeMode;
    public boolean isColor = false;

    public SparseArray<ColorEntry> mColorLumpSparseArray;

    /**
     * Row 0 gives each preset's default cold fraction, which onClick scales by 255 and truncates
     * when a slot has no saved entry.
     */
    public static final double[][] cws = {
            {0.000, 0.160, 0.330, 0.500, 0.600, 0.680, 0.820, 1.000},
            {1.000, 0.840, 0.670, 0.500, 0.400, 0.360, 0.180, 0.000}
    };
    /**
     * Built during field initialization, before any view exists; initView attaches this one
     * instance to every preset tile.
     */
    public View.OnLongClickListener mOnLongListener = new WhitePresetLongClickListener(this);
    public float[] mHsb;

    public int deviceAddress;
    public String mMeshAddress;
    public TextView mTvCurrentBrightness;

    private void initListener() {
        mColorView.setOnColorChangedListener(new WarmCoolColorChangeListener(this));
        mIvChangeMode.setOnClickListener(this);
        mCustomSeekBar.setOnPositionChangedListener(new SeekBarPositionListener(this));
    }

    /**
     * Must run before initListener and loadData, because both dereference the views found here.
     */
    private void initView(View view) {
        mTvCurrentBrightness = (TextView) view.findViewById(R.id.device_current_brightness);
        mImageViews = new ImageView[ivResource.length];
        mTextViews = new TextView[tvResource.length];
        mColorView = (ColorPickView) view.findViewById(R.id.custom_view_color_picker_view);
        mCustomSeekBar = (CustomSeekBar) view.findViewById(R.id.csGrayLevel);
        for (int i = 0; i < mImageViews.length; i++) {
            mImageViews[i] = (ImageView) view.findViewById(ivResource[i]);
            mImageViews[i].setOnClickListener(this);
            mImageViews[i].setOnLongClickListener(mOnLongListener);
            mTextViews[i] = (TextView) view.findViewById(tvResource[i]);
        }
        mIvChangeMode = (ImageView) view.findViewById(R.id.change_mode);
        mTvChangeMode = (TextView) view.findViewById(R.id.change_mode_text);
    }


    public final int[] yellowColorIcons = new int[]{
            R.drawable.icon_temperature_3000k,
            R.drawable.icon_temperature_3500k,
            R.drawable.icon_temperature_4000k,
            R.drawable.icon_temperature_4500k,
            R.drawable.icon_temperature_4800k,
            R.drawable.icon_temperature_5000k,
            R.drawable.icon_temperature_5500k,
            R.drawable.icon_temperature_6000k
    };

    public final int[] yellowColorStrings = new int[]{
            R.string.temperature_3000k,
            R.string.temperature_3500k,
            R.string.temperature_4000k,
            R.string.temperature_4500k,
            R.string.temperature_4800k,
            R.string.temperature_5000k,
            R.string.temperature_5500k,
            R.string.temperature_6000k
    };

    /**
     * Needs mColorLumpSparseArray loaded first, so onResume fetches it just before this call.
     */
    private void loadData() {
        isColor = false;
        mColorView.setBackgroundImg(isColor);
        mTvChangeMode.setText(isColor ? getString(R.string.white_light) : getActivity().getString(R.string.color));
        for (int i = 0; i < mImageViews.length; i++) {
            ColorEntry colorEntry = mColorLumpSparseArray.get(i);
            // A slot with no saved entry shows its built-in icon and label instead of a tinted
            // one.
            if (colorEntry == null) {
                mImageViews[i].setImageResource(yellowColorIcons[i]);
                mTextViews[i].setText(getString(yellowColorStrings[i]));
                continue;
            }
            Drawable drawable = mImageViews[i].getDrawable();
            mImageViews[i].setImageDrawable(null);
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            drawable = DrawableCompat.wrap(drawable).mutate();
            // The tint moves from the orange base toward white as colorValues rises: 0 gives the
            // base color, 255 gives white, and 51 gives a blend 20% of the way to white.
            DrawableCompat.setTintList(drawable,
                    ColorStateList.valueOf(ColorUtils.blendARGB(
                            0xFFFBB41B,
                            0xFFFFFFFF,
                            (colorEntry.colorValues / 255f))));
            mImageViews[i].setImageDrawable(drawable);
            mTextViews[i].setText(colorEntry.colorName);
        }
    }


    /**
     * Handles a color report. Only a report from deviceAddress moves the picker, and params must
     * hold at least seven bytes, or the reads below throw.
     */
    private void onCurrColorValue(NotificationEvent event) {
        NotificationInfo notificationInfo = event.getNotificationInfo();
        // The source is masked to 16 bits so it compares as an unsigned mesh address against
        // deviceAddress.
        int source = notificationInfo.src & 0xFFFF;
        byte[] params = notificationInfo.params;

        if (source != deviceAddress) {
            return;
        }

        if (params != null) {
            int r = params[0] & 0xFF;
            int g = params[1] & 0xFF;
            int b = params[2] & 0xFF;
            byte level = params[3];//亮度值
            // Byte 4 is read as the cold value and byte 6 as the warm value; bytes 3 and 5 are not
            // used here.
            int cw = params[4] & 0xFF;
            int ww = params[6] & 0xFF;
            // A report whose RGB is all 0 or all 255 is ignored, so it never moves the warm/cool
            // point.
            if ((r == g && r == b && (r == 255 || r == 0))) {
                return;
            }
            // Posted to the shared handler so the picker update runs there, not on the thread that
            // delivered the event.
            AppState.handler.post(new WarmCoolPointUpdater(WarmCoolCtrlFragment.this, cw, ww));
        }
    }

    private void onOnlineStatusNotify(NotificationEvent event) {
        // Each entry whose flags are 0 is skipped. Only an entry for this device schedules a UI
        // update, and that update gets the brightness value.
        synchronized (this) {
            // Runs under the fragment's monitor, so concurrent status events are handled one at a
            // time; a null or empty list does nothing.
            List<StatusReader.LightStatus> statusList = event.getStatusList();
            if (statusList == null || statusList.size() <= 0)
                return;

            for (StatusReader.LightStatus status : statusList) {
                int meshAddress = status.meshAddress;
                int connectionStatus = status.flags;
                int brightness = status.brightness;
                if (connectionStatus == 0) {
                    continue;
                }
                if (meshAddress == deviceAddress) {
                    getActivity().runOnUiThread(new BrightnessUpdateTask(mTvCurrentBrightness, mCustomSeekBar, brightness));
                }
            }
        }
    }


    /**
     * Shared by onValueChange and updateColor, so a brightness send and a color send made within
     * the same window compete for one pass.
     */
    public UiUtils.Throttle throttle = new UiUtils.Throttle(80L);

    /**
     * A forced send bypasses the 80 ms gate, so the release of a drag always reaches the device.
     */
    public final void onValueChange(boolean isForce) {
        if (isForce) {
            MeshCommands.setBrightness(deviceAddress, mLuminanceValues);
        } else {
            //限制发送频率，80毫秒内最多发送一次
            if (throttle.tryPass()) {
                MeshCommands.setBrightness(deviceAddress, mLuminanceValues);
            }
        }
    }

    /**
     * @param canSendCommand 为true且间隔已到则发送
     */
    public final void updateColor(boolean canSendCommand, int position) {
        // A refused call is dropped, not queued, so the last value of a fast drag is sent only if
        // a later call passes.
        if (!canSendCommand || !throttle.tryPass()) return;

        throttle.tryPass();
        byte[] params = new byte[9];
        // The bytes that follow are RGB, warm, cold, a luminance byte, position and a closing
        // byte, each masked to its low 8 bits, so a value of 256 would be sent as 0.
        params[0] = (byte) 0x09;
        params[1] = (byte) (mRedValues & 0xFF);
        params[2] = (byte) (mGreenValues & 0xFF);
        params[3] = (byte) (mBlueValues & 0xFF);
        params[4] = (byte) (mWarmValues & 0xFF);
        params[5] = (byte) (mColdVales & 0xFF);
        // Byte 6 is 0 whenever luminance is positive; a luminance value is written only when it is
        // zero or less.
        if (mLuminanceValues > 0) {
            params[6] = (byte) 0;
        } else {
            params[6] = (byte) (mLuminanceValues & 0xFF);
        }
        params[7] = (byte) position;
        params[8] = (byte) 0x18;

        MeshCommands.sendCommandLogged(deviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(), params);
    }


    /**
     * coldLevel is the cold share, 0..255, and warm is its complement. For example, 40 gives warm
     * 215. RGB is always zeroed, because Color.red/green/blue of 0 is 0.
     */
    private void transformColor(int coldLevel) {
        mColdVales = coldLevel;
        mRedValues = Color.red(0);
        mGreenValues = Color.green(0);
        mBlueValues = Color.blue(0);
        mWarmValues = 255 - coldLevel;
        mColdVales = coldLevel;
        float cold = mColdVales / 255f;
        // The picker point uses a fixed hue of 90 and saturation equal to the cold fraction, so
        // coldLevel = 40 puts it at about 0.157.
        float[] hsbVals = {90, cold, 1};
        mColorView.setPoint(hsbVals);
        // Sent with position 0 and still subject to the throttle, so a preset tapped within 80 ms
        // of another send is not transmitted.
        updateColor(true, 0);
    }

    @Override
    public void onClick(View v) {
        UiUtils.pulseView(v);
        switch (v.getId()) {
            case R.id.iv_ctrl_1:
                // A slot with no saved entry uses its default from cws, for example slot 5 gives
                // 0.6 × 255 = 153 cold and 102 warm, and slot 8 gives 255 cold and 0 warm.
                transformColor(mColorLumpSparseArray.get(0) == null ? (int) (cws[0][0] * 255) : mColorLumpSparseArray.get(0).colorValues);
                break;
            case R.id.iv_ctrl_2:
                transformColor(mColorLumpSparseArray.get(1) == null ? (int) (cws[0][1] * 255) : mColorLumpSparseArray.get(1).colorValues);
                break;
            case R.id.iv_ctrl_3:
                transformColor(mColorLumpSparseArray.get(2) == null ? (int) (cws[0][2] * 255) : mColorLumpSparseArray.get(2).colorValues);
                break;
            case R.id.iv_ctrl_4:
                transformColor(mColorLumpSparseArray.get(3) == null ? (int) (cws[0][3] * 255) : mColorLumpSparseArray.get(3).colorValues);
                break;
            case R.id.iv_ctrl_5:
                transformColor(mColorLumpSparseArray.get(4) == null ? (int) (cws[0][4] * 255) : mColorLumpSparseArray.get(4).colorValues);
                break;
            case R.id.iv_ctrl_6:
                transformColor(mColorLumpSparseArray.get(5) == null ? (int) (cws[0][5] * 255) : mColorLumpSparseArray.get(5).colorValues);
                break;
            case R.id.iv_ctrl_7:
                transformColor(mColorLumpSparseArray.get(6) == null ? (int) (cws[0][6] * 255) : mColorLumpSparseArray.get(6).colorValues);
                break;
            case R.id.iv_ctrl_8:
                transformColor(mColorLumpSparseArray.get(7) == null ? (int) (cws[0][7] * 255) : mColorLumpSparseArray.get(7).colorValues);
                break;
            // The mode button applies the same value as the eighth preset.
            case R.id.change_mode:
                transformColor(mColorLumpSparseArray.get(7) == null ? (int) (cws[0][7] * 255) : mColorLumpSparseArray.get(7).colorValues);
                break;
        }
    }

    /**
     * Missing extras default to brightness 100 and address 0xFFFF.
     */
    public void getData() {
        Intent intent = getActivity().getIntent();
        mBrightness = intent.getIntExtra("brightness", 100);
        deviceAddress = intent.getIntExtra("mCurrMeshAddress", 0xFFFF);

        // Below 0x8000, only the low byte of the address is converted and "00" is prefixed;
        // otherwise the full address is written in lowercase hex, so 0x8001 becomes "8001".
        if (deviceAddress < 0x8000) {
            mMeshAddress = "00" + HexUtils.bytesToHex(new byte[]{(byte) deviceAddress});
        } else {
            mMeshAddress = Integer.toHexString(deviceAddress);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView, initListener and getData run in this order, so views exist before listeners
        // attach and deviceAddress is set before any send.
        View view = inflater.inflate(R.layout.fragment_warm_cool_ctrl, container, false);
        initView(view);
        initListener();
        getData();
        mColorView.setBackgroundImg(false);
        // Starts brightness at 100 until the seek bar or a status event changes it.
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
        // Reloaded on every resume, so presets edited elsewhere show when the fragment returns.
        mColorLumpSparseArray = AppState.getLightSourceArray(2);
        loadData();
        // Addresses above 0x8000 (groups) show 100% after 50 ms. All others, including 0x8000
        // itself, get a status query after 100 ms.
        if (deviceAddress > 0x8000) {
            AppState.handler.postDelayed(new WarmCoolFullBrightnessTask(this), 50);
        } else {
            AppState.handler.postDelayed(new WarmCoolStatusQueryTask(this), 100);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume, so this command goes out before the event listeners are
        // registered.
        MeshCommands.sendCtrlDA(deviceAddress);
    }

    @Override
    public void performed(Event<String> event) {
        // Both handled types carry a NotificationEvent; any other type is ignored.
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_GET_COLOR":
                onCurrColorValue((NotificationEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ONLINE_STATUS":
                onOnlineStatusNotify((NotificationEvent) event);
                break;
        }
    }
}
