/*
 * Drives one mesh lamp or group that has four or more channels, in either a colour mode (red,
 * green and blue) or a colour-temperature mode (warm or cold white), from a colour wheel, a
 * brightness bar and a row of preset buttons. onCreateView binds the views and reads the target
 * address from the activity intent. onResume registers for colour and online-status events, loads
 * the saved presets and redraws the buttons. Button taps and wheel changes fill the channel
 * fields, then call updateColor, which packs them into a 9-byte E2 command. Colour and brightness
 * sends share one throttle, so fast drags send only some updates.
 */
package com.braralor.meshlamp.ui.fragment.devicedetails;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import unnamed.BrightnessChangeListener;
import unnamed.ColorChangeListener;
import unnamed.FourCtrlLongClickListener;
import unnamed.ColorEntry;
import unnamed.FourCtrlColorUpdateTask;
import android.support.v4.graphics.ColorUtils;
import unnamed.FourCtrlValueTask;
import unnamed.MeshCommands;
import unnamed.NotificationEvent;
import unnamed.BrightnessUpdateTask;
import unnamed.ResetBrightnessTask;
import unnamed.SlowColorQueryTask;
import unnamed.StatusReader;
import unnamed.UiUtils;

/**
 * 用于四通道彩灯
 */
public class DeviceFourCtrlFragment extends BaseFragment implements View.OnClickListener, EventListener<String> {
    /**
     * Default preset colours, one per colour slot. A colour slot with no saved ColorEntry falls
     * back to the value at its index.
     */
    public static final int[] colorValues = {0xffff0000, 0xffff8000,
            0xffffff00, 0xff00ff00,
            0xff00ffff, 0xff0000ff,
            0xff8000ff, 0xffffc0cb};
    public ImageView mIvChangeMode;
    public ImageView mIvGroupChangeMode;
    public TextView mTvCurrentBrightness;
    public ColorPickView mColorView;
    public LinearLayout mColorGroup;
    public LinearLayout mColorGroupMode;
    /**
     * True selects the colour mode and false the temperature mode. It decides which preset keys
     * are read, which icons are drawn and which command layout updateColor sends.
     */
    public boolean isColor = true;
    public TextView mTvChangeMode;
    public TextView mTvGroupChangeMode;
    /**
     * Channel values from 0 to 255 that updateColor copies into the command. Only their low 8 bits
     * are sent.
     */
    public int mRedValues;
    public int mGreenValues;
    public int mBlueValues;
    public int mWarmValues;
    public int mColdVales;
    /**
     * It starts at 100 in onCreateView and is sent as the brightness. A temperature preset
     * replaces it with its saved or default value.
     */
    public int mLuminanceValues; //灯光的亮度值
    public float[] mHsb;
    public ImageView[] mImageViews;
    public final int[] coldColorIcons = {R.drawable.icon_one_channel_level1,
            R.drawable.icon_one_channel_level2,
            R.drawable.icon_one_channel_level3,
            R.drawable.icon_one_channel_level4};
    public final String[] yellowColorStrings = {"25%", "50%", "75%", "100%"};
    public final int[] wcVals = {25, 50, 75, 100};
    public TextView[] mTextViews;
    public int mDeviceType;
    public boolean isCold = false;
    public CustomSeekBar mCustomSeekBar;
    public int mBrightness;
    public int deviceAddress;
    /**
     * The last payload that updateColor built and sent.
     */
    public byte[] params;

    public View.OnLongClickListener mOnLongListener = new FourCtrlLongClickListener(this);
    public static final String TAG = DeviceFourCtrlFragment.class.getSimpleName();
    /**
     * Saved presets keyed by slot. Keys 0 and up are colour slots and keys 10 to 13 are the four
     * temperature slots. onResume loads it, and both changeMode and onClick read it, so it has to
     * be set before either one runs.
     */
    public SparseArray<ColorEntry> mColorLumpSparseArray;

    /**
     * 切换彩光模式和色温模式
     */
    private void changeMode() {
        // The wheel background follows the mode. In the temperature mode the cold or warm image is
        // chosen by isCold.
        if (!isColor) {
            mColorView.setCWBgImg(isCold);
        } else {
            mColorView.setBackgroundImg(true);
        }

        mIvChangeMode.setImageResource(isColor ? R.drawable.icon_ctrl_warm_light_mode : R.drawable.icon_color_mode);
        // The colour mode walks every button. The temperature mode walks only the first four,
        // because there are only four temperature slots.
        for (int i = 0; i < (isColor ? mImageViews.length : 4); i++) {
            if (!isColor) {
                mColorGroup.setVisibility(View.GONE);
                mColorGroupMode.setVisibility(View.VISIBLE);
            } else {
                mColorGroup.setVisibility(View.VISIBLE);
                mColorGroupMode.setVisibility(View.GONE);
            }
            // Colour slot i uses key i and temperature slot i uses key 10 + i. These are the same
            // keys that onClick reads.
            ColorEntry entry = mColorLumpSparseArray.get(isColor ? i : 10 + i);
            if (entry == null) {
                // With no saved entry the slot shows its stock icon and label. In the temperature
                // mode the icon set depends on isCold.
                mImageViews[i].setImageResource(isColor ? AppState.colorIconIds[i] : isCold ? coldColorIcons[i] : AppState.temperatureIconIds[i]);
                mTextViews[i].setText(isColor ? getString(AppState.colorNameIds[i]) : yellowColorStrings[i]);
            } else {
                // With a saved entry the current icon is wrapped and mutated, then tinted with the
                // entry's colour, and the entry's name is shown as the label.
                Drawable drawable = mImageViews[i].getDrawable();
                mImageViews[i].setImageDrawable(null);
                drawable = DrawableCompat.wrap(drawable).mutate();
                Log.i("TestData", "warm" + entry.colorValues);
                if (isColor) {
                    DrawableCompat.setTintList(drawable, ColorStateList.valueOf(entry.colorValues));
                } else {
                    // The saved value, divided by 255, is how far the tint moves from the base
                    // amber (warm) or cyan (cold) toward white. For example 51 gives 0.2, which is
                    // 20% of the way to white.
                    float warmVals = ((float) entry.colorValues) / 255.0f;
                    DrawableCompat.setTintList(drawable, ColorStateList.valueOf(!isCold ? ColorUtils.blendARGB(0xFFFBB41B, 0xFFFFFFFF, warmVals) : ColorUtils.blendARGB(0xFF00CEFC, 0xFFFFFFFF, warmVals)));

                }

                mImageViews[i].setImageDrawable(drawable);
                mTextViews[i].setText(entry.colorName);
            }
        }
    }


    private void initListener() {
        mColorView.setOnColorChangedListener(new ColorChangeListener(this));
        mIvChangeMode.setOnClickListener(this);
        mIvGroupChangeMode.setOnClickListener(this);
        mCustomSeekBar.setOnPositionChangedListener(new BrightnessChangeListener(this));
    }

    /**
     * Sets the lamp to pure white of its own kind. RGB goes to 0, the cold channel goes to 255 on
     * cold lamps and the warm channel goes to 255 on the rest, and then a forced send follows.
     */
    private void initRgb() {
        mBlueValues = 0;
        mRedValues = 0;
        mGreenValues = 0;
        if (isCold) {
            mColdVales = 255;
            mWarmValues = 0;
        } else {
            mColdVales = 0;
            mWarmValues = 255;
        }
        updateColor(true, 0);
    }

    /**
     * The two arrays are sized from AppState.controlIconIds, and index i pairs controlIconIds[i]
     * with controlTextIds[i]. Those two id lists must therefore line up and be the same length.
     */
    private void initView(View view) {
        mTvCurrentBrightness = view.findViewById(R.id.device_current_brightness);

        mImageViews = new ImageView[AppState.controlIconIds.length];
        mTextViews = new TextView[AppState.controlIconIds.length];
        // init colorWheel
        mColorGroup = view.findViewById(R.id.llayout_color_group);
        mColorGroupMode = view.findViewById(R.id.llayout_color_group_change_mode);
        mColorView = view.findViewById(R.id.custom_view_color_picker_view);
        mCustomSeekBar = view.findViewById(R.id.csGrayLevel);


        for (int i = 0; i < mImageViews.length; i++) {
            mImageViews[i] = view.findViewById(AppState.controlIconIds[i]);
            mImageViews[i].setOnClickListener(this);
            mImageViews[i].setOnLongClickListener(mOnLongListener);
            mTextViews[i] = view.findViewById(AppState.controlTextIds[i]);
        }

        mIvChangeMode = view.findViewById(R.id.change_mode);
        mIvGroupChangeMode = view.findViewById(R.id.change_group_mode);
        mTvChangeMode = view.findViewById(R.id.change_mode_text);
        mTvGroupChangeMode = view.findViewById(R.id.change_group_mode_text);
    }

    /**
     * Compares the high byte of the device type. For example 0xA1xx >> 8 is 0xA1, which counts as
     * warm. updateColor uses this to pick the last byte of the temperature command.
     */
    private boolean isWarm() {
        int typeSec = mDeviceType >> 8;
        return typeSec == 0xA1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getData runs after the views are bound. It fills deviceAddress, mDeviceType and isCold,
        // which the later callbacks use.
        View view = inflater.inflate(R.layout.fragment_device_ctrl_four, container, false);
        initView(view);
        initListener();
        getData();
        // Brightness always starts at 100 here, whatever "brightness" value getData read from the
        // intent.
        mLuminanceValues = 100;
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the event callbacks while the fragment is not in the foreground. onResume
        // registers them again.
        if (AppState.application != null) {
            AppState.application.removeEventListener(this);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Only these two event types are routed to performed.
        AppState.application.addEventListener("com.telink.bluetooth.light.EVENT_GET_COLOR", this);
        AppState.application.addEventListener("com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this);
        // Cold lamps load preset set 5 and all other lamps load set 4.
        mColorLumpSparseArray = isCold ? AppState.getLightSourceArray(5) : AppState.getLightSourceArray(4);
        changeMode();
        // Addresses above 0x8000 are treated as groups and get ResetBrightnessTask after 50 ms.
        // Single lamps get SlowColorQueryTask after 100 ms.
        if (deviceAddress > 0x8000) {
            // 当前设备为组Address
            AppState.handler.postDelayed(new ResetBrightnessTask(this), 50);
        } else {
            // 当前设备为单个Address
            AppState.handler.postDelayed(new SlowColorQueryTask(this), 100);
        }
    }

    /**
     * Reads the target address from the intent, defaulting to 0xffff. It takes the device type
     * from the AppState.lights entry for that address.
     */
    public void getData() {
        Intent intent = this.getActivity().getIntent();
        mBrightness = intent.getIntExtra("brightness", 100);

        deviceAddress = intent.getIntExtra("mCurrMeshAddress", 0xffff);
        mDeviceType = AppState.lights.get(deviceAddress).deviceType;
        // A high byte of 0xA2 marks a cold lamp. For example 0xA2xx >> 8 is 0xA2.
        isCold = mDeviceType >> 8 == 0xA2;
    }

    @Override
    public void onClick(View v) {
        UiUtils.pulseView(v);
        // Buttons iv_ctrl_1 to iv_ctrl_7 stand for slots 0 to 6. Only the first four do anything
        // in the temperature mode.
        switch (v.getId()) {
            case R.id.change_group_mode:
            case R.id.change_mode:
                isColor = !isColor;
                changeMode();
                break;
            case R.id.iv_ctrl_1:
                if (isColor) {
                    ColorEntry colorEntry = mColorLumpSparseArray.get(0);
                    // A colour slot sends its saved or default colour. Passing -1 zeroes the warm
                    // and cold channels.
                    transformColor(colorEntry == null ? colorValues[0] : mColorLumpSparseArray.get(0).colorValues, -1);

                } else {
                    ColorEntry wcEntry = mColorLumpSparseArray.get(10);
                    // A temperature slot sets the brightness from its saved value, or from wcVals.
                    // For example iv_ctrl_2 with no entry gives 50. The slot's value is used as
                    // the brightness, not as a warm-to-cold ratio.
                    mLuminanceValues = wcEntry == null ? wcVals[0] : mColorLumpSparseArray.get(10).colorValues;
                    initRgb();
                    // initRgb has already sent the white command. FourCtrlValueTask is posted 300
                    // ms later.
                    AppState.handler.postDelayed(new FourCtrlValueTask(this), 300);
                }
                break;
            case R.id.iv_ctrl_2:
                if (isColor) {
                    ColorEntry colorEntry = mColorLumpSparseArray.get(1);
                    transformColor(colorEntry == null ? colorValues[1] : mColorLumpSparseArray.get(1).colorValues, -1);
                } else {
                    ColorEntry wcEntry = mColorLumpSparseArray.get(11);
                    mLuminanceValues = wcEntry == null ? wcVals[1] : mColorLumpSparseArray.get(11).colorValues;
                    initRgb();
                    AppState.handler.postDelayed(new FourCtrlValueTask(this), 300);
                }
                break;
            case R.id.iv_ctrl_3:
                if (isColor) {
                    ColorEntry colorEntry = mColorLumpSparseArray.get(2);
                    transformColor(colorEntry == null ? colorValues[2] : mColorLumpSparseArray.get(2).colorValues, -1);
                } else {
                    ColorEntry wcEntry = mColorLumpSparseArray.get(12);
                    mLuminanceValues = wcEntry == null ? wcVals[2] : mColorLumpSparseArray.get(12).colorValues;
                    initRgb();
                    AppState.handler.postDelayed(new FourCtrlValueTask(this), 300);
                }
                break;
            case R.id.iv_ctrl_4:
                if (isColor) {
                    ColorEntry colorEntry = mColorLumpSparseArray.get(3);
                    transformColor(colorEntry == null ? colorValues[3] : mColorLumpSparseArray.get(3).colorValues, -1);
                } else {
                    ColorEntry wcEntry = mColorLumpSparseArray.get(13);
                    mLuminanceValues = wcEntry == null ? wcVals[3] : mColorLumpSparseArray.get(13).colorValues;
                    initRgb();
                    AppState.handler.postDelayed(new FourCtrlValueTask(this), 300);
                }
                break;
            case R.id.iv_ctrl_5:
                // Slots 5 to 7 exist only in the colour mode, so in the temperature mode these
                // taps do nothing.
                if (isColor) {
                    ColorEntry entry = mColorLumpSparseArray.get(4);
                    transformColor(entry == null ? colorValues[4] : mColorLumpSparseArray.get(4).colorValues, -1);
                }

                break;
            case R.id.iv_ctrl_6:
                if (isColor) {
                    ColorEntry entry = mColorLumpSparseArray.get(5);
                    transformColor(entry == null ? colorValues[5] : mColorLumpSparseArray.get(5).colorValues, -1);
                }

                break;
            case R.id.iv_ctrl_7:
                if (isColor) {
                    ColorEntry entry = mColorLumpSparseArray.get(6);
                    transformColor(entry == null ? colorValues[6] : mColorLumpSparseArray.get(6).colorValues, -1);
                }
                break;
        }
    }

    /**
     * A forced call always sends. Otherwise it sends only when the throttle lets it pass.
     */
    public final void onValueChange(boolean isForce) {
        // Uses the same throttle as updateColor, so the two kinds of send limit each other.
        if (isForce) {
            MeshCommands.setBrightness(deviceAddress, mLuminanceValues);
        } else if (throttle.tryPass()) {
            MeshCommands.setBrightness(deviceAddress, mLuminanceValues);
        }
    }

    /**
     * Splits the colour into RGB. A c of -1 zeroes both white channels. Any other c sets cold to c
     * and warm to 255 - c, so for example 64 gives cold 64 and warm 191. The wheel is then moved
     * and a forced send follows.
     */
    private void transformColor(int color, int c) {
        mRedValues = Color.red(color);
        mGreenValues = Color.green(color);
        mBlueValues = Color.blue(color);
        if (c == -1) {
            mWarmValues = 0;
            mColdVales = 0;
        } else {
            mColdVales = c;
            mWarmValues = 255 - c;
        }

        if (isColor) {
            // In the temperature mode the wheel point uses a fixed hue of 90, saturation cold/255
            // and full brightness.
            mColorView.setPoint(UiUtils.rgbToHsv(mRedValues, mGreenValues, mBlueValues));
        } else {
            float[] hsb = new float[]{90, ((float) mColdVales) / 255.0f, 1f};
            mColorView.setPoint(hsb);
        }

        updateColor(true, 0);
    }

    /**
     * The one rate limiter shared by colour and brightness sends. It is built with 80L.
     */
    public UiUtils.Throttle throttle = new UiUtils.Throttle(80L);

    /**
     * isForce skips the throttle check. cmd goes into byte 7 of the payload. The colour and
     * temperature layouts differ only in channel bytes 1 to 6 and in the last byte.
     */
    public final void updateColor(boolean isForce, int cmd) {
        if (isColor) {
            if (mHsb == null) {
                mHsb = new float[3];
            }
            if (isForce || throttle.tryPass()) {
                // The result is ignored: the call is for its effect on the throttle, and forced
                // sends make it too.
                throttle.tryPass();
                // Masking keeps the low 8 bits, so for example 300 would be sent as 44.
                byte red = (byte) (mRedValues & 0xFF);
                byte green = (byte) (mGreenValues & 0xFF);
                byte blue = (byte) (mBlueValues & 0xFF);
                byte brightness = (byte) (mLuminanceValues & 0xFF);
                // Byte 6 carries the brightness only when deviceAddress is 0 or below. Every
                // positive address sends 0 there.
                params =
                        new byte[]{0x09, red, green, blue, 0, 0, (byte) (deviceAddress > 0 ? 0 : brightness), (byte) cmd, 0x07};

                MeshCommands.sendCommandLogged(deviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(), params);
            }

        } else {

            if (isForce || throttle.tryPass()) {
                //当前为暖光模式
                throttle.tryPass();

                // Layout matches the colour command, with RGB at 0, warm and cold in bytes 4 and
                // 5, and the last byte 8 for isWarm devices, 16 otherwise.
                params = new byte[]{0x09, 0, 0, 0, (byte) (mWarmValues & 0xFF), (byte) (mColdVales & 0xFF), (byte) mLuminanceValues, (byte) cmd, (byte) ((isWarm() ? 8 : 16))};

                MeshCommands.sendCommandLogged(deviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(), params);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, it sends the DA control command to the current address.
        MeshCommands.sendCtrlDA(deviceAddress);
    }

    @Override
    public void performed(Event<String> event) {
        // Both cases cast the event to NotificationEvent. Other event types are ignored.
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_ONLINE_STATUS":
                onOnlineStatusNotify((NotificationEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_GET_COLOR":
                onCurrColorValue((NotificationEvent) event);
                break;
        }
    }

    /**
     * 处理当前灯光颜色通知
     *
     * @param event 颜色通知
     */

    private void onCurrColorValue(NotificationEvent event) {
        NotificationInfo info = event.getNotificationInfo();
        // The source is masked to 16 bits before it is compared. Notifications from any other
        // address are dropped.
        int meshAddr = info.src & 0xFFFF;
        byte[] params = info.params;
        if (meshAddr != deviceAddress) return;
        if (null != params) {
            int red = params[0] & 0xFF;
            int green = params[1] & 0xFF;
            int blue = params[2] & 0xFF;
            // Bytes 0 to 2 are read as RGB and byte 6 as brightness. A params array shorter than 7
            // bytes would throw here.
            int lum = params[6] & 0xFF;

            // Only pure black or pure white is skipped, meaning all three values are equal and are
            // 0 or 255. For example (255,255,255) is dropped, while (128,128,128) and (255,0,0)
            // post FourCtrlColorUpdateTask.
            if (red != green || red != blue || (red != 0xFF && red != 0)) {
                AppState.handler.post(new FourCtrlColorUpdateTask(this, red, green, blue, lum));
            }
        }
    }

    private void onOnlineStatusNotify(NotificationEvent event) {
        // A null status list or an empty one does nothing.
        synchronized (this) {
            List<StatusReader.LightStatus> statusNotification = event.getStatusList();
            if (statusNotification != null) {
                if (statusNotification.size() <= 0) {
                    return;
                }
                for (StatusReader.LightStatus s : statusNotification) {
                    final int meshAddress = s.meshAddress;
                    final int brightness = s.brightness;
                    final int connect_status = s.flags;
                    final int lightness = s.brightness;

                    // Entries with flags == 0 are skipped. A match passes s.brightness on to
                    // BrightnessUpdateTask.
                    if (connect_status == 0) continue;
                    if (meshAddress == deviceAddress) {
                        AppState.handler.post(new BrightnessUpdateTask(mTvCurrentBrightness, mCustomSeekBar, brightness));
                    }
                }
            }
        }
    }
}
