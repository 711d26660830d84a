/*
 * Controls colour and brightness for the lamp or group at deviceAddress. Eight colour tiles show
 * either a default from the parallel colorValues, colorResource and colorStrings arrays or a saved
 * ColorEntry from AppState.getLightSourceArray(3). Tapping a tile moves the colour picker and
 * sends a 9-byte colour packet through updateColor. Brightness goes out through onValueChange, and
 * both senders share one 80 ms throttle. Between onResume and onPause the fragment listens for
 * colour and online-status events and applies reported values through tasks posted to
 * AppState.handler.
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
import unnamed.BrightnessPositionListener;
import unnamed.ColorEntry;
import unnamed.ColorLumpLongClickListener;
import unnamed.ColorPickChangeListener;
import unnamed.ColorUpdateTask;
import unnamed.MeshCommands;
import unnamed.NotificationEvent;
import unnamed.StatusReader;
import unnamed.ThreeRgbBrightnessUpdateTask;
import unnamed.ThreeRgbFullBrightnessTask;
import unnamed.ThreeRgbStatusQueryTask;
import unnamed.UiUtils;

/**
 * 控制类型3的灯
 */
public class ThreeRgbFragment extends BaseFragment implements View.OnClickListener, EventListener<String> {
    public static final String TAG = "ThreeRgbFragment";
    public ColorPickView mColorView;
    /**
     * Brightness sent by onValueChange, and byte 6 of the colour packet when the address is 0 or
     * below; onCreateView sets it to 100.
     */
    public int mLuminanceValues;//灯亮度的初始值
    /**
     * Target mesh address from the intent, or 0xFFFF if the extra is missing, which is above 32768
     * and so takes the group branch in onResume.
     */
    public int deviceAddress;
    public float[] mHsb;
    public int mBrightness;
    /**
     * Holds the last colour packet built by updateColor.
     */
    public byte[] params;
    public TextView mTvCurrentBrightness;//灯的当前亮度
    public ImageView[] mImageViews;
    public TextView[] mTextViews;
    public CustomSeekBar mCustomSeekBar;
    /**
     * The channel values below are set by transformColor and sent by updateColor in the next
     * colour packet.
     */
    public int mRedValues;
    public int mGreenValues;
    public int mBlueValues;
    public int mWarmValues;//暖光值
    public int mColdVales;//白光值
    /**
     * Saved tile overrides keyed by tile index 0 to 7; a missing key means the tile uses its
     * default colour, icon and name.
     */
    public SparseArray<ColorEntry> mColorLumpSparseArray;
    /**
     * Opaque ARGB default colours, one per tile, in the same order as colorResource and
     * colorStrings.
     */
    public final int[] colorValues = {
            0xFFFF0000, 0xFFFF8000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFF8000FF, 0xFFFFC0CB
    };
    public final int[] colorResource = {
            R.drawable.icon_color_red, R.drawable.icon_color_orange, R.drawable.icon_color_yellow,
            R.drawable.icon_color_green, R.drawable.icon_color_cyan, R.drawable.icon_color_blue,
            R.drawable.icon_color_purple, R.drawable.icon_color_pink
    };

    public final int[] colorStrings = {
            R.string.color_red, R.string.color_orange, R.string.color_yellow,
            R.string.color_green, R.string.color_cyan, R.string.color_blue,
            R.string.color_purple, R.string.color_pink
    };

    private void initView(View view) {
        mTvCurrentBrightness = (TextView) view.findViewById(R.id.device_current_brightness);
        // Both arrays are filled with the same index, so the text id list must be at least as long
        // as the icon id list. loadData also needs no more than eight tiles for the default
        // arrays.
        mImageViews = new ImageView[AppState.controlIconIdsExtended.length];
        mTextViews = new TextView[AppState.controlTextIdsExtended.length];
        mColorView = (ColorPickView) view.findViewById(R.id.custom_view_color_picker_view);
        mCustomSeekBar = (CustomSeekBar) view.findViewById(R.id.csGrayLevel);
        for (int i = 0; i < mImageViews.length; i++) {
            mImageViews[i] = (ImageView) view.findViewById(AppState.controlIconIdsExtended[i]);
            mImageViews[i].setOnClickListener(this);
            mImageViews[i].setOnLongClickListener(mOnLongListener);
            mTextViews[i] = (TextView) view.findViewById(AppState.controlTextIdsExtended[i]);
        }
    }

    private void initListener() {
        // Listeners are attached only after initView has found the picker and seek bar.
        mColorView.setOnColorChangedListener(new ColorPickChangeListener(this));
        mCustomSeekBar.setOnPositionChangedListener(new BrightnessPositionListener(this));

    }

    public View.OnLongClickListener mOnLongListener = new ColorLumpLongClickListener(this);

    /**
     * Sets each tile from its override or its default; an override tints the tile's current
     * drawable with the saved colour and shows the saved name.
     */
    private void loadData() {
        for (int i = 0; i < mImageViews.length; i++) {
            ColorEntry colorEntry = mColorLumpSparseArray.get(i);
            if (colorEntry == null) {
                mImageViews[i].setImageResource(colorResource[i]);
                mTextViews[i].setText(getString(colorStrings[i]));
            } else {
                Drawable drawable = mImageViews[i].getDrawable();
                mImageViews[i].setImageDrawable(null);
                // mutate gives the wrapped drawable its own state, so the tint does not spread to
                // other drawables loaded from the same resource.
                drawable = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(colorEntry.colorValues));
                mImageViews[i].setImageDrawable(drawable);
                mTextViews[i].setText(colorEntry.colorName);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_three_ctrl, container, false);
        initView(view);
        initListener();
        getData();
        // The brightness sent starts at 100 whatever the intent carried; the intent value is kept
        // separately in mBrightness.
        mLuminanceValues = 100;
        mColorView.setBackgroundImg(true);
        return view;
    }

    /**
     * One throttle, with an 80 ms interval, is shared by colour and brightness sends.
     */
    public UiUtils.Throttle throttle = new UiUtils.Throttle(80L);

    /**
     * 获取数据
     */
    public void getData() {
        mBrightness = getActivity().getIntent().getIntExtra("brightness", 100);
        deviceAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0xFFFF);
    }

    @Override
    public void onClick(View v) {
        // Each tile id maps to index 0 to 7, and a saved colour wins over the default; -1 clears
        // the white channels. For example, tile 1 with no override sends 0xFFFF0000, meaning red
        // 255, green 0 and blue 0.
        UiUtils.pulseView(v);
        switch (v.getId()) {
            case R.id.iv_ctrl_1:
                ColorEntry colorEntry = mColorLumpSparseArray.get(0);
                int colorValues = colorEntry == null ? this.colorValues[0] : colorEntry.colorValues;
                transformColor(colorValues, -1);
                break;
            case R.id.iv_ctrl_2:
                colorEntry = mColorLumpSparseArray.get(1);
                colorValues = colorEntry == null ? this.colorValues[1] : colorEntry.colorValues;
                transformColor(colorValues, -1);
                break;
            case R.id.iv_ctrl_3:
                colorEntry = mColorLumpSparseArray.get(2);
                colorValues = colorEntry == null ? this.colorValues[2] : colorEntry.colorValues;
                transformColor(colorValues, -1);
                break;
            case R.id.iv_ctrl_4:
                colorEntry = mColorLumpSparseArray.get(3);
                colorValues = colorEntry == null ? this.colorValues[3] : colorEntry.colorValues;
                transformColor(colorValues, -1);
                break;
            case R.id.iv_ctrl_5:
                colorEntry = mColorLumpSparseArray.get(4);
                colorValues = colorEntry == null ? this.colorValues[4] : colorEntry.colorValues;
                transformColor(colorValues, -1);
                break;
            case R.id.iv_ctrl_6:
                colorEntry = mColorLumpSparseArray.get(5);
                colorValues = colorEntry == null ? this.colorValues[5] : colorEntry.colorValues;
                transformColor(colorValues, -1);
                break;
            case R.id.iv_ctrl_7:
                colorEntry = mColorLumpSparseArray.get(6);
                colorValues = colorEntry == null ? this.colorValues[6] : colorEntry.colorValues;
                transformColor(colorValues, -1);
                break;
            case R.id.iv_ctrl_8:
                colorEntry = mColorLumpSparseArray.get(7);
                colorValues = colorEntry == null ? this.colorValues[7] : colorEntry.colorValues;
                transformColor(colorValues, -1);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed only when the application object exists.
        if (AppState.application != null) {
            AppState.application.removeEventListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.application.addEventListener("com.telink.bluetooth.light.EVENT_GET_COLOR", this);
        AppState.application.addEventListener("com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this);
        // Overrides are reloaded on every resume so the tiles reflect the current saved entries.
        mColorLumpSparseArray = AppState.getLightSourceArray(3);
        loadData();
        // A group (address above 32768) shows 100% after 50 ms; a lamp is asked for its state after 100 ms.
        if (deviceAddress > 32768) {
            AppState.handler.postDelayed(new ThreeRgbFullBrightnessTask(this), 50);
        } else {
            AppState.handler.postDelayed(new ThreeRgbStatusQueryTask(this), 100);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // sendCtrlDA runs on every start, before onResume registers the event listeners.
        MeshCommands.sendCtrlDA(deviceAddress);
    }


    /**
     * 处理RGB的值
     *
     * @param event
     */
    private void onCurrColorValue(NotificationEvent event) {

        NotificationInfo notificationInfo = event.getNotificationInfo();
        // The source address is compared with deviceAddress at its 16 bits.
        int srcAddress = notificationInfo.src & 0xFFFF;
        byte[] params = notificationInfo.params;

        // Reports from any other address are ignored.
        if (srcAddress != deviceAddress) return;
        if (params != null) {
            int red, blue, green, brightness;
            // Bytes 0 to 2 are red, green and blue, and byte 6 is the brightness, each masked to 0
            // to 255; params needs at least seven bytes.
            red = params[0] & 255;
            green = params[1] & 255;
            blue = params[2] & 255;
            brightness = params[6] & 255;
            // All-black or all-white reports are skipped. For example, 255,255,255 is dropped
            // while 255,255,0 is posted to the UI.
            if ((red == green && red == blue) && (red == 0 || red == 255)) return;
            AppState.handler.post(new ColorUpdateTask(this, red, green, blue, brightness));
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
     * 处理返回的在线信息
     *
     * @param event
     */
    private void onOnlineStatusNotify(NotificationEvent event) {
        // Locking on the fragment makes concurrent status lists apply one at a time.
        synchronized (this) {
            List<StatusReader.LightStatus> notificationLightList = event.getStatusList();
            if (notificationLightList != null && notificationLightList.size() > 0) {
                final int length = notificationLightList.size();
                for (int il = 0; il < length; il++) {
                    StatusReader.LightStatus notificationLightInfo = notificationLightList.get(il);
                    int meshAddress = notificationLightInfo.meshAddress;
                    int brightness = notificationLightInfo.brightness;
                    int flags = notificationLightInfo.flags;
                    // Only status for this device with non-zero flags updates the brightness; the
                    // brightness value is what gets shown.
                    if (flags != 0 && meshAddress == deviceAddress) {
                        AppState.handler.post(new ThreeRgbBrightnessUpdateTask(this, brightness));
                    }
                }
            }
        }
    }

    /**
     * 发送亮度值，参数为 true 时不受发送间隔限制
     *
     * @param isForce
     */
    public final void onValueChange(boolean isForce) {
        if (isForce) {
            // The forced path sends the current mLuminanceValues without consulting the throttle.
            MeshCommands.setBrightness(deviceAddress, mLuminanceValues);
        } else {
            if (throttle.tryPass()) {
                MeshCommands.setBrightness(deviceAddress, mLuminanceValues);
            }
        }
    }

    private void transformColor(int color, int coldLevel) {
        mRedValues = Color.red(color);
        mGreenValues = Color.green(color);
        mBlueValues = Color.blue(color);
        // -1 clears both white channels; otherwise cold = coldLevel and warm = 255 - coldLevel,
        // e.g. 200 gives cold 200, warm 55.
        if (coldLevel == -1) {
            mColdVales = 0;
            mWarmValues = 0;
        } else {
            mColdVales = coldLevel;
            mWarmValues = 255 - coldLevel;
        }
        // The picker point follows the chosen colour in HSV, and the packet is then sent without
        // throttling.
        float[] hsv = UiUtils.rgbToHsv(mRedValues, mGreenValues, mBlueValues);
        mColorView.setPoint(hsv);
        updateColor(true, 0);
    }

    /**
     * Sends the colour packet when immediate is true or the throttle lets it through; ledSwitch
     * goes into byte 7 unchanged.
     */
    public final void updateColor(boolean immediate, int ledSwitch) {
        if (mHsb == null) {
            mHsb = new float[3];
        }
        if (immediate || throttle.tryPass()) {
            throttle.tryPass();

            int r, g, b, c, w;
            r = mRedValues;
            g = mGreenValues;
            b = mBlueValues;
            w = mWarmValues;
            // Byte 6 is 0 for any positive address, so it carries mLuminanceValues only for
            // address 0 or less.
            if (deviceAddress > 0) {
                c = 0;
            } else {
                c = mLuminanceValues;
            }
            // The masks keep each channel within 0 to 255 before the byte casts.
            r &= 0xFF;
            g &= 0xFF;
            b &= 0xFF;
            w &= 0xFF;

            // The packet layout is 9, red, green, blue, warm, cold, the byte 6 value, ledSwitch,
            // and 7.
            byte[] dataToSend = new byte[9];
            dataToSend[0] = 9;
            dataToSend[1] = (byte) r;
            dataToSend[2] = (byte) g;
            dataToSend[3] = (byte) b;
            dataToSend[4] = (byte) w;
            dataToSend[5] = (byte) mColdVales;
            dataToSend[6] = (byte) c;
            dataToSend[7] = (byte) ledSwitch;
            dataToSend[8] = 7;
            params = dataToSend;
            MeshCommands.sendCommandLogged(deviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(), params);
        }
    }
}
