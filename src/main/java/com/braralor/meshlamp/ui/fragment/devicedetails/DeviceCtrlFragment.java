/*
 * Drives one mesh lamp's colour, white balance and brightness from a colour picker, preset icons
 * and a brightness bar, and moves those controls to match status reports from the mesh. The picker
 * and the preset icons both fill the shared channel fields (red, green, blue, cold, warm) and then
 * call updateColor, which packs them into a 9-byte payload for MeshCommands; the brightness bar
 * goes through onValueChange instead. Both send paths are paced by one shared 80 ms throttle.
 * onCreateView builds the views before it attaches listeners, and onResume registers for colour
 * and online-status events that onPause removes again; performed routes each event to a handler
 * that posts its view changes to AppState.handler.
 */
package com.braralor.meshlamp.ui.fragment.devicedetails;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telink.TelinkApplication;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.bluetooth.light.Opcode;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.braralor.meshlamp.application.MeshLampApplication;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.ColorPickView;
import com.braralor.meshlamp.views.CustomSeekBar;
import com.ws.mesh.gwi.R;

import java.util.List;

import unnamed.AppState;
import unnamed.ColorCtrlLongClickListener;
import unnamed.ColorEntry;
import android.support.v4.graphics.ColorUtils;
import unnamed.MatrixBitmapFactory;
import unnamed.MeshCommands;
import unnamed.NotificationEvent;
import unnamed.StatusReader;
import unnamed.UiUtils;

public class DeviceCtrlFragment extends BaseFragment implements View.OnClickListener,
        EventListener<String>, SensorEventListener {

    public final static String TAG = "DeviceCtrlFragment";
    /**
     * Saved presets, keyed by slot: keys 0 to 6 hold colour-mode presets and keys 10 to 16 hold
     * white-mode presets. A missing key means the slot uses its built-in default. onResume reloads
     * the array each time.
     */
    public SparseArray<ColorEntry> mColorLumpSparseArray;
    /**
     * Last hue, saturation and brightness from the picker. updateColor allocates it if it is still
     * null, and onCurrColorValue replaces it with the reported colour.
     */
    public float[] mHsb;
    /**
     * Channel levels from 0 to 255. In colour mode cold and warm are both zero. In white mode red,
     * green and blue are zero and warm is always 255 minus cold.
     */
    public int mRedValues;
    public int mGreenValues;
    public int mBlueValues;
    public int mColdVales;  // cold
    public int mWarmValues; // warm


    /**
     * Brightness percent from 0 to 100, taken from the bar position. It goes into the payload's
     * brightness byte only when deviceAddress is 0 or less.
     */
    public int mLuminanceValues;
    public CustomSeekBar mCustomSeekBar;
    public ColorPickView mColorView;
    public TextView mTvCurrentBrightness;
    public ImageView mIvChangeMode;
    public TextView mTvChangeMode;
    public ImageView[] mImageViews;
    public TextView[] mTextViews;
    public byte[] params;
    /**
     * Defaults to 65535 when the intent has no address. onResume chooses the starting brightness
     * display by whether this is above 0x8000.
     */
    public int deviceAddress;
    /**
     * Flipped by the change_mode button. It picks the preset keys, the default icons and the last
     * payload byte.
     */
    public boolean isColor = true;
    public int mBrightness;
    public View.OnLongClickListener mOnLongListener = new ColorCtrlLongClickListener(this);// ctrl view  long click listener
    /**
     * One instance is shared by updateColor and by the non-user path of onValueChange, so both
     * draw on the same 80 ms pacing.
     */
    public UiUtils.Throttle throttle = new UiUtils.Throttle(80L);
    /**
     * Set to true on the first brightness-bar change and not reset anywhere in this class.
     */
    public boolean closeAutoBrightness = false;


    /**
     * Default ARGB colours for the colour-mode slots. onClick indexes this array by slot number
     * minus one.
     */
    public final int[] colorValues = {
            0xffff0000,
            0xffff8000,
            0xffffff00,
            0xff00ff00,
            0xff00ffff,
            0xff0000ff,
            0xff8000ff,
            0xFFFFC0CB};

    private void initListener() {
        //rgb修改监听
        mColorView.setOnColorChangedListener((hs, fromUser) -> {
            // Colour mode: hs is read as a full HSB triple, turned into RGB, and the white
            // channels are cleared.
            if (isColor) {
                mHsb = hs;
                int rgb = new MatrixBitmapFactory.HsvColor(mHsb[0], mHsb[1], mHsb[2]).getColor();
                mRedValues = Color.red(rgb);
                mGreenValues = Color.green(rgb);
                mBlueValues = Color.blue(rgb);
                mWarmValues = mColdVales = 0;
            } else {

                mRedValues = 0;
                mBlueValues = 0;
                mGreenValues = 0;
                mColdVales = (int) (hs[1] * 255);
                mWarmValues = 255 - mColdVales;
            }
            // Sends only when the change came from the user, with a delay byte of 1.
            updateColor(fromUser, 1);

        });

        mIvChangeMode.setOnClickListener(this);
        // 亮度seekbar进度条监听
        mCustomSeekBar.setOnPositionChangedListener((posFrac, fromUser) -> {
            if (!closeAutoBrightness) closeAutoBrightness = true;
            // The fraction is truncated to a percent, so 0.999 gives 99 and 1.0 gives 100.
            mLuminanceValues = (int) (posFrac * 100);
            mTvCurrentBrightness.setText(mLuminanceValues + "%");
            onValueChange(fromUser);
        });
    }

    /**
     * read the brightness and the mesh address from the launching intent
     */
    public void getData() {
        // Falls back to 100 for brightness and 65535 for the address when the extras are absent.
        mBrightness = getActivity().getIntent().getIntExtra("brightness", 100);
        deviceAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 65535);
    }

    private void initView(View view) {
        // The number of icon ids sets the slot count. controlTextIds is indexed in parallel, so it
        // must be at least as long.
        final int[] viewIds = AppState.controlIconIds;
        mImageViews = new ImageView[viewIds.length];
        mTextViews = new TextView[viewIds.length];

        mTvCurrentBrightness = (TextView) view.findViewById(R.id.device_current_brightness);
        mColorView = (ColorPickView) view.findViewById(R.id.custom_view_color_picker_view);

        mCustomSeekBar = (CustomSeekBar) view.findViewById(R.id.csGrayLevel);
        for (int i = 0; i < mImageViews.length; i++) {
            mImageViews[i] = (ImageView) view.findViewById(AppState.controlIconIds[i]);

            // Every preset icon shares this fragment's click handler and the same long-click
            // listener.
            mImageViews[i].setOnClickListener(this);
            mImageViews[i].setOnLongClickListener(mOnLongListener);

            mTextViews[i] = (TextView) view.findViewById(AppState.controlTextIds[i]);
        }
        mIvChangeMode = (ImageView) view.findViewById(R.id.change_mode);
        mTvChangeMode = (TextView) view.findViewById(R.id.change_mode_text);
    }

    /**
     * Redraws the picker background, the mode button and each preset slot for the current isColor.
     * The mode button shows the mode a tap would switch to.
     */
    private void changeMode() {
        mColorView.setBackgroundImg(isColor);
        mIvChangeMode.setImageResource(isColor ?
                R.drawable.icon_ctrl_warm_light_mode : R.drawable.icon_color_mode);
        mTvChangeMode.setText(isColor ? getString(R.string.white_light) : getActivity().getString(R.string.color));
        for (int i = 0; i < mImageViews.length; i++) {
            // Colour slots read key i and white slots read key i + 10.
            ColorEntry entry = mColorLumpSparseArray.get(isColor ? i : i + 10);
            if (entry == null) {
                mImageViews[i].setImageResource(isColor ? AppState.colorIconIds[i] : AppState.temperatureIconIds[i]);
                mTextViews[i].setText(getString(isColor ? AppState.colorNameIds[i] : AppState.temperatureNameIds[i]));
            } else {
                // The icon's current drawable is wrapped and mutated so the tint does not spread
                // to other users of the same drawable. Clearing the image first makes the
                // ImageView take the wrapped drawable as a new one.
                Drawable drawable = mImageViews[i].getDrawable();
                mImageViews[i].setImageDrawable(null);
                Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
                if (isColor) {
                    DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(entry.colorValues));
                } else {
                    // White presets store a cold level from 0 to 255, and the tint blends from
                    // amber toward white by that fraction: 0 gives 0xfffbb41b and 255 gives pure
                    // white.
                    DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(ColorUtils.blendARGB(0xfffbb41b, 0xffffffff, ((float) entry.colorValues) / 255.0f)));
                }
                mImageViews[i].setImageDrawable(wrapped);
                mTextViews[i].setText(entry.colorName);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must exist before initListener attaches listeners to them.
        View view = inflater.inflate(R.layout.fragment_device_ctrl, container, false);
        initView(view);
        initListener();
        getData();

        // Always starts at 100, whatever brightness the intent carried.
        mLuminanceValues = 100;
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are removed only if the shared application reference is set.
        TelinkApplication application = AppState.application;
        if (application != null)
            application.removeEventListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MeshLampApplication) getActivity().getApplicationContext())
                .addEventListener("com.telink.bluetooth.light.EVENT_GET_COLOR", this);
        ((MeshLampApplication) getActivity().getApplicationContext())
                .addEventListener("com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this);
        // Reloaded on every resume so that preset edits appear. changeMode reads this array, so it
        // must run after the load.
        mColorLumpSparseArray = AppState.getLightSourceArray(6);
        changeMode();
        // Addresses above 0x8000 start at 100% after 50 ms. All others start at 50% after 100 ms.
        if (deviceAddress > 0x8000) {
            AppState.handler.postDelayed(() -> {
                mTvCurrentBrightness.setText("100%");
                mCustomSeekBar.setPosition(1f);
            }, 50);

        } else {
            AppState.handler.postDelayed(() -> {
                mTvCurrentBrightness.setText("50%");
                mCustomSeekBar.setPosition(0.5f);
            }, 100);

        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Runs in onStart, before onResume registers the event listeners.
        MeshCommands.sendCtrlDA(deviceAddress);

    }


    /**
     * Applies a preset: fills the channel fields, moves the picker point to match, then sends with
     * a delay byte of 0.
     */
    private void transformColor(int value, int coldLevel) {
        mRedValues = Color.red(value);
        mGreenValues = Color.green(value);
        mBlueValues = Color.blue(value);
        // coldLevel -1 means an RGB preset, and both white channels are zeroed. Any other value
        // is the cold level, and warm gets the rest of 255.
        if (coldLevel == -1) {
            mColdVales = mWarmValues = 0;
        } else {
            mColdVales = coldLevel;
            mWarmValues = 255 - coldLevel;
        }

        if (isColor) {
            mColorView.setPoint(UiUtils.rgbToHsv(mRedValues, mGreenValues, mBlueValues));
        } else {
            // Hue is fixed at 90 and saturation carries the cold fraction. For example, cold 102
            // gives a saturation of 0.4.
            float[] hsb = new float[]{90, mColdVales / 255.f, 1};
            mColorView.setPoint(hsb);
        }
        // Sendable is true, but a tap that fails throttle.tryPass sends nothing.
        updateColor(true, 0);
    }

    /**
     * Builds the payload from the current fields. Nothing goes out unless sendable is true and the
     * throttle passes.
     */
    private void updateColor(boolean sendable, int delay) {
        if (isColor) {
            if (mHsb == null) {
                mHsb = new float[3];
            }
            if (sendable && throttle.tryPass()) {
                byte cmdRed = (byte) (mRedValues & 0xFF);
                byte cmdGreen = (byte) (mGreenValues & 0xFF);
                byte cmdBlue = (byte) (mBlueValues & 0xFF);
                byte cmdWarm = (byte) (mWarmValues & 0xff);
                byte cmdCold = (byte) (mColdVales & 0xff);
                byte brightness = (byte) (mLuminanceValues & 0xff);
                params = new byte[9];
                // Layout: a leading 0x09, then red, green, blue, warm, cold, brightness, delay and
                // a mode byte.
                params[0] = (byte) 0x09;
                params[1] = cmdRed;
                params[2] = cmdGreen;
                params[3] = cmdBlue;
                params[4] = cmdWarm;
                params[5] = cmdCold;
                // The brightness byte is sent only when deviceAddress is 0 or less. For any
                // positive address it is 0, and brightness goes separately through setBrightness.
                params[6] = deviceAddress > 0 ? 0 : brightness;
                // The delay is 1 when it comes from the picker and 0 when it comes from a preset.
                params[7] = (byte) delay;
                params[8] = (byte) 0x07;

                MeshCommands.sendCommandLogged(deviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(), params);
            }
        } else {
            if (sendable && throttle.tryPass()) {
                byte cmdRed = (byte) (mRedValues & 0xFF);
                byte cmdGreen = (byte) (mGreenValues & 0xFF);
                byte cmdBlue = (byte) (mBlueValues & 0xFF);
                byte cmdWarm = (byte) (mWarmValues & 0xff);
                byte cmdCold = (byte) (mColdVales & 0xff);
                byte brightness = (byte) (mLuminanceValues & 0xff);
                params = new byte[9];
                params[0] = (byte) 0x09;
                params[1] = cmdRed;
                params[2] = cmdGreen;
                params[3] = cmdBlue;
                params[4] = cmdWarm;
                params[5] = cmdCold;
                params[6] = deviceAddress > 0 ? 0 : brightness;
                params[7] = (byte) delay;
                // Both branches build the same 9-byte payload with opcode 0xE2. Only this last byte
                // differs: 0x07 in colour mode, 0x18 in white mode.
                params[8] = (byte) 0x18;

                MeshCommands.sendCommandLogged(deviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(), params);
            }
        }
    }

    /**
     * Changes made by the user are always sent. Changes that did not come from the user are sent
     * only if the throttle passes.
     */
    private void onValueChange(boolean sendable) {
        if (sendable) {
            MeshCommands.setBrightness(deviceAddress, mLuminanceValues);

        } else {
            if (throttle.tryPass()) {
                MeshCommands.setBrightness(deviceAddress, mLuminanceValues);

            }
        }
    }

    @Override
    public void onClick(View v) {
        UiUtils.pulseView(v);
        int viewId = v.getId();

        switch (viewId) {
            case R.id.change_mode:
                // Toggling only redraws the controls; no command goes to the lamp.
                isColor = !isColor;
                changeMode();
                break;
            // Each case follows the same pattern for its slot N. Colour mode uses key N-1 or
            // colorValues[N-1] with coldLevel -1. White mode uses key N+9 or
            // temperatureCurves[0][N-1] times 255, truncated, so 0.5 gives 127.
            case R.id.iv_ctrl_1:
                if (isColor) {
                    ColorEntry entry = mColorLumpSparseArray.get(0);
                    transformColor(entry == null ? colorValues[0] : entry.colorValues, -1);
                } else {
                    ColorEntry entry = mColorLumpSparseArray.get(10);
                    transformColor(0, entry == null ? (int) (255.0 * AppState.temperatureCurves[0][0]) : entry.colorValues);
                }
                break;
            case R.id.iv_ctrl_2:
                if (isColor) {
                    ColorEntry entry = mColorLumpSparseArray.get(1);
                    transformColor(entry == null ? colorValues[1] : entry.colorValues, -1);
                } else {
                    ColorEntry entry = mColorLumpSparseArray.get(11);
                    transformColor(0, entry == null ? (int) (255.0 * AppState.temperatureCurves[0][1]) : entry.colorValues);
                }
                break;
            case R.id.iv_ctrl_3:
                if (isColor) {
                    ColorEntry entry = mColorLumpSparseArray.get(2);
                    transformColor(entry == null ? colorValues[2] : entry.colorValues, -1);
                } else {
                    ColorEntry entry = mColorLumpSparseArray.get(12);
                    transformColor(0, entry == null ? (int) (255.0 * AppState.temperatureCurves[0][2]) : entry.colorValues);
                }
                break;
            case R.id.iv_ctrl_4:
                if (isColor) {
                    ColorEntry entry = mColorLumpSparseArray.get(3);
                    transformColor(entry == null ? colorValues[3] : entry.colorValues, -1);
                } else {
                    ColorEntry entry = mColorLumpSparseArray.get(13);
                    transformColor(0, entry == null ? (int) (255.0 * AppState.temperatureCurves[0][3]) : entry.colorValues);
                }
                break;
            case R.id.iv_ctrl_5:
                if (isColor) {
                    ColorEntry entry = mColorLumpSparseArray.get(4);
                    transformColor(entry == null ? colorValues[4] : entry.colorValues, -1);
                } else {
                    ColorEntry entry = mColorLumpSparseArray.get(14);
                    transformColor(0, entry == null ? (int) (255.0 * AppState.temperatureCurves[0][4]) : entry.colorValues);
                }
                break;
            case R.id.iv_ctrl_6:
                if (isColor) {
                    ColorEntry entry = mColorLumpSparseArray.get(5);
                    transformColor(entry == null ? colorValues[5] : entry.colorValues, -1);
                } else {
                    ColorEntry entry = mColorLumpSparseArray.get(15);
                    transformColor(0, entry == null ? (int) (255.0 * AppState.temperatureCurves[0][5]) : entry.colorValues);
                }
                break;
            case R.id.iv_ctrl_7:
                if (isColor) {
                    ColorEntry entry = mColorLumpSparseArray.get(6);
                    transformColor(entry == null ? colorValues[6] : entry.colorValues, -1);
                } else {
                    ColorEntry entry = mColorLumpSparseArray.get(16);
                    transformColor(0, entry == null ? (int) (255.0 * AppState.temperatureCurves[0][6]) : entry.colorValues);
                }
                break;
        }
    }

    @Override
    public void performed(Event<String> event) {
        // Routes by event type and casts to NotificationEvent. Any other type is ignored.
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_GET_COLOR": //同步面板rgb color
                onCurrColorValue((NotificationEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ONLINE_STATUS":
                onOnlineStatusNotify((NotificationEvent) event);
                break;
        }
    }

    /**
     * The sensor callbacks do nothing.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    private void onOnlineStatusNotify(NotificationEvent event) {
        // Holds the fragment's lock while it scans the status list.
        synchronized (this) {
            List<StatusReader.LightStatus> lumpStatus = event.getStatusList();
            if (lumpStatus == null || lumpStatus.size() <= 0) return;
            for (StatusReader.LightStatus status : lumpStatus) {
                int brightness = status.brightness;
                int src = status.meshAddress;
                int flags = status.flags;
                // Skips entries whose flags are 0 and entries for other addresses. A matching
                // entry posts its view update to AppState.handler.
                if (flags == 0 || src != deviceAddress) continue;
                AppState.handler.post(() -> {
                    // The brightness field is shown as a percent. Values under 5 are shown as 0%, so 3
                    // reads 0% and 42 reads 42%.
                    if (brightness < 5) {
                        mCustomSeekBar.setPosition(0);
                        mTvCurrentBrightness.setText("0%");
                    } else {
                        mTvCurrentBrightness.setText(brightness + "%");
                        mCustomSeekBar.setPosition(brightness / 100F);
                    }
                });
            }
        }
    }

    /**
     * get the current RGB values and brightness
     *
     * @param event event
     */
    private void onCurrColorValue(NotificationEvent event) {
        NotificationInfo info = event.getNotificationInfo();
        // The source is kept at the 16 bits of a mesh address, so a report from 0x0101 is not
        // taken for device 0x01.
        int src = info.src & 0xFFFF;
        byte[] params = info.params;
        if (src == deviceAddress) {
            if (params != null) {
                int red = params[0] & 0xFF;
                int green = params[1] & 0xFF;
                int blue = params[2] & 0xFF;
                // The report uses the same byte positions as the sent payload: RGB in 0 to 2 and
                // brightness in 6.
                int brightness = params[6] & 0xFF;

                // Reports of pure black or pure white are dropped, so 0,0,0 and 255,255,255 leave
                // the controls as they are, while a grey of 128,128,128 still moves them.
                if ((red == green && red == blue) && (red == 0xff || red == 0)) {
                    return;
                }
                AppState.handler.post(() -> {
                    // The picker moves to the reported colour, and the brightness percent becomes
                    // a bar fraction: 42 gives 0.42.
                    mHsb = UiUtils.rgbToHsv(red, green, blue);
                    mColorView.setPoint(mHsb);
                    mCustomSeekBar.setPosition(brightness / 100f);

                });
            }
        }
    }
}
