/*
 * Turns one mesh address into a control screen: a brightness bar, a colour picker, and five
 * channel bars with step buttons all become mesh commands, and status notifications flow back to
 * update the view. Channel values live in the m*Values fields, which are shared by the picker, the
 * bars, the +/- buttons, and the helper listener and task objects that receive this fragment.
 * updateColor packs the channels into a command and onValueChange sends brightness, and both are
 * gated by one shared throttle. Channel names and the picker's visibility come from a JSON string
 * kept in the device record's macAddress field; onResume reads it and a long-press rename writes
 * it back. Event listeners are added in onResume and removed in onPause, and incoming
 * notifications are filtered by address before a task is posted to AppState.handler.
 */
package com.braralor.meshlamp.ui.fragment.devicedetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import unnamed.CancelClickListener;
import unnamed.ChannelPositionListener;
import unnamed.ColorPickListener;
import unnamed.CurrentColorUpdateTask;
import unnamed.MeshCommands;
import unnamed.MeshDevice;
import unnamed.NotificationEvent;
import unnamed.OnlineStatusUpdateTask;
import unnamed.PwmBrightnessChangeListener;
import unnamed.PwmFullBrightnessTask;
import unnamed.PwmNameConfirmListener;
import unnamed.PwmStatusQueryTask;
import unnamed.ShowKeyboardRunnable;
import unnamed.StatusReader;
import unnamed.UiUtils;

/**
 * Implements click, long-click and event-listener callbacks itself, and passes the same instance
 * to the helper listener and task classes, which read and write its public fields.
 */
public class PwmDeviceCtrlFragment extends BaseFragment implements View.OnClickListener, EventListener<String>, View.OnLongClickListener {

    public static final String TAG = "PwmDeviceCtrlFragment";

    /**
     * Shared by onValueChange and updateColor; when tryPass returns false the send is skipped, not
     * queued.
     */
    public UiUtils.Throttle throttle = new UiUtils.Throttle(80);

    //设备地址
    public int deviceAddress;

    /**
     * Payload of the last channel command built by updateColor; stays null until the first send
     * passes the throttle.
     */
    public byte[] params;

    public TextView tvBrightness;
    public TextView tvRed, tvGreen, tvBlue, tvWarm, tvCold;

    /**
     * The step buttons keep the channels within 0..255, and mLuminanceValues starts at 100 in
     * onCreateView.
     */
    public int mLuminanceValues, mRedValues, mGreenValues, mBlueValues, mWarmValues, mColdVales;
    //RGB颜色选择器
    public ColorPickView mColorView;
    /**
     * Created on the first updateColor call if it is still null.
     */
    public float[] mHsb;
    //RGBWC通道进度条
    public CustomSeekBar csbRed, csbGreen, csbBlue, csbWarm, csbCold;
    //RGBWC调节按钮
    public ImageView ivRedJian, ivRedJia, ivGreenJian, ivGreenJia, ivBlueJian, ivBlueJia,
            ivWarmJian, ivWarmJia, ivColdJian, ivColdJia;
    public LinearLayout llRed, llGreen, llBlue, llWarm, llCold;

    public CustomSeekBar mCustomSeekBar;

    /**
     * Reads the target mesh address from the host activity's intent; without the extra the address
     * is 0xFFFF, which is above the 0x8000 cutoff used in onResume.
     */
    public void getData() {
        Intent intent = getActivity().getIntent();
        deviceAddress = intent.getIntExtra("mCurrMeshAddress", 0xFFFF);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pwm_device_ctrl, container, false);
        initView(root);
        initListener();
        getData();

        // Brightness starts at 100 for each new view; onValueChange sends this value and
        // updateColor packs its low byte.
        mLuminanceValues = 100;

        return root;
    }

    /**
     * 绑定视图层
     */
    private void initView(View v) {
        tvBrightness = (TextView) v.findViewById(R.id.device_current_brightness);
        tvRed = (TextView) v.findViewById(R.id.tv_red);
        tvGreen = (TextView) v.findViewById(R.id.tv_grren);
        tvBlue = (TextView) v.findViewById(R.id.tv_blue);
        tvWarm = (TextView) v.findViewById(R.id.tv_warm);
        tvCold = (TextView) v.findViewById(R.id.tv_cold);
        mColorView = (ColorPickView) v.findViewById(R.id.custom_view_color_picker_view);
        mCustomSeekBar = (CustomSeekBar) v.findViewById(R.id.csGrayLevel);
        csbRed = (CustomSeekBar) v.findViewById(R.id.csb_red);
        csbGreen = (CustomSeekBar) v.findViewById(R.id.csb_green);
        csbBlue = (CustomSeekBar) v.findViewById(R.id.csb_blue);
        csbWarm = (CustomSeekBar) v.findViewById(R.id.csb_warm);
        csbCold = (CustomSeekBar) v.findViewById(R.id.csb_cold);
        ivRedJian = (ImageView) v.findViewById(R.id.iv_red_jian);
        ivRedJia = (ImageView) v.findViewById(R.id.iv_red_jia);
        ivGreenJian = (ImageView) v.findViewById(R.id.iv_green_jian);
        ivGreenJia = (ImageView) v.findViewById(R.id.iv_green_jia);
        ivBlueJian = (ImageView) v.findViewById(R.id.iv_blue_jian);
        ivBlueJia = (ImageView) v.findViewById(R.id.iv_blue_jia);
        ivWarmJian = (ImageView) v.findViewById(R.id.iv_warm_jian);
        ivWarmJia = (ImageView) v.findViewById(R.id.iv_warm_jia);
        ivColdJian = (ImageView) v.findViewById(R.id.iv_cold_jian);
        ivColdJia = (ImageView) v.findViewById(R.id.iv_cold_jia);
        llRed = (LinearLayout) v.findViewById(R.id.ll_red);
        llGreen = (LinearLayout) v.findViewById(R.id.ll_green);
        llBlue = (LinearLayout) v.findViewById(R.id.ll_blue);
        llWarm = (LinearLayout) v.findViewById(R.id.ll_warm);
        llCold = (LinearLayout) v.findViewById(R.id.ll_cold);
    }

    /**
     * The step buttons and rows all route back to this fragment's onClick and onLongClick, which
     * tell them apart by view id; the five channel bars share one listener instance.
     */
    private void initListener() {
        mColorView.setOnColorChangedListener(new ColorPickListener(this));
        mCustomSeekBar.setOnPositionChangedListener(new PwmBrightnessChangeListener(this));
        csbRed.setOnViewPositionChangedListener(onViewPositionChangedListener);
        csbGreen.setOnViewPositionChangedListener(onViewPositionChangedListener);
        csbBlue.setOnViewPositionChangedListener(onViewPositionChangedListener);
        csbWarm.setOnViewPositionChangedListener(onViewPositionChangedListener);
        csbCold.setOnViewPositionChangedListener(onViewPositionChangedListener);
        ivRedJian.setOnClickListener(this);
        ivRedJia.setOnClickListener(this);
        ivGreenJian.setOnClickListener(this);
        ivGreenJia.setOnClickListener(this);
        ivBlueJian.setOnClickListener(this);
        ivBlueJia.setOnClickListener(this);
        ivWarmJian.setOnClickListener(this);
        ivWarmJia.setOnClickListener(this);
        ivColdJian.setOnClickListener(this);
        ivColdJia.setOnClickListener(this);
        llRed.setOnLongClickListener(this);
        llGreen.setOnLongClickListener(this);
        llBlue.setOnLongClickListener(this);
        llWarm.setOnLongClickListener(this);
        llCold.setOnLongClickListener(this);
    }

    /**
     * 通道RGBWC亮度值拖动事件的监听
     */
    public CustomSeekBar.OnViewPositionChangedListener onViewPositionChangedListener = new ChannelPositionListener(this);

    /**
     * isForce bypasses the throttle so a value can be sent even right after another send;
     * otherwise the call is dropped when the throttle refuses it.
     */
    public final void onValueChange(boolean isForce) {
        if (isForce)
            MeshCommands.setBrightness(deviceAddress, mLuminanceValues);
        else if (throttle.tryPass())
            MeshCommands.setBrightness(deviceAddress, mLuminanceValues);
    }

    /**
     * 下发RGBWC通道值，受发送间隔限制
     */
    public final void updateColor(boolean sync, int lumn) {
        if (mHsb == null) {
            mHsb = new float[3];
        }
        // Nothing is sent unless sync is true and the throttle passes; a refused call is not
        // retried, so the lamp keeps the last value that got through.
        if (sync) {
            if (throttle.tryPass()) {
                byte r_cm = (byte) (mRedValues & 0xFF);
                byte g_cm = (byte) (mGreenValues & 0xFF);
                byte b_cm = (byte) (mBlueValues & 0xFF);
                byte w_cm = (byte) (mWarmValues & 0xFF);
                byte c_cm = (byte) (mColdVales & 0xFF);
                byte lumn_cm = (byte) (mLuminanceValues & 0xFF);
                // Any positive address zeroes this byte: both the default 0xFFFF and a lamp at
                // address 5 send 0, and only an address of 0 or below keeps mLuminanceValues &
                // 0xFF.
                if (deviceAddress > 0) {
                    lumn_cm = 0;
                }
                byte lumn_new = (byte) lumn;
                byte dir = 0x1F;
                // Nine bytes: the leading 9, the five channel bytes in R, G, B, W, C order, the
                // two brightness bytes, then dir. Masking keeps the low byte, so a channel at 255
                // goes out as 0xFF.
                params = new byte[]{(byte) 9, r_cm, g_cm, b_cm, w_cm, c_cm, lumn_cm, lumn_new, dir};
                MeshCommands.sendCommandLogged(deviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(), params);
            }
        }
    }

    private void onCurrColorValue(NotificationEvent event) {
        NotificationInfo info = event.getNotificationInfo();
        // The mask keeps the low 16 bits so a negative value compares as unsigned, e.g. -1 becomes
        // 0xFFFF and matches the default address.
        int src = info.src & 0xFFFF;
        byte[] params = info.params;

        //判断是该单灯
        if (src != deviceAddress) return;

        // Reads bytes 0, 1, 2 and 6, so params must hold at least seven bytes.
        if (params != null) {
            int r = params[0] & 0xFF;
            int g = params[1] & 0xFF;
            int b = params[2] & 0xFF;
            int w = params[6] & 0xFF;
            //全0或全255时不更新
            if (r == g && r == b && (r == 0xff || r == 0)) {
                return;
            }
            // Only colours that pass the filter reach the view; e.g. (255,0,0) is posted, while
            // (0,0,0) and (255,255,255) are dropped. The update runs later through
            // AppState.handler rather than inside this callback.
            AppState.handler.post(new CurrentColorUpdateTask(this, r, g, b, w));
        }
    }

    private void onOnlineStatusNotify(NotificationEvent event) {

        // Locks on the fragment so overlapping status events are handled one at a time.
        synchronized (this) {
            List<StatusReader.LightStatus> statusList = event.getStatusList();
            if (statusList == null || statusList.size() <= 0)
                return;

            for (StatusReader.LightStatus status : statusList) {

                int meshAddr = status.meshAddress;
                int brightness = status.brightness;
                int isOnline = status.flags;

                //如果设备不在线，不处理
                if (isOnline == 0)
                    continue;

                //判断是该节点
                if (meshAddr != deviceAddress)
                    continue;

                // One task is posted per matching online entry, so a list naming this address
                // twice posts two brightness updates.
                AppState.handler.post(new OnlineStatusUpdateTask(this, brightness));
            }
        }
    }

    /**
     * Channel labels default to R, G, B, W and C, and an empty name hides that row. cp decides
     * whether the colour picker is shown and is saved with the names.
     */
    public String redName;
    public String greenName;
    public String blueName;
    public String warmName;
    public String coldName;
    public boolean cp;

    /**
     * Index of the row being renamed, from 0 for red through 4 for cold; onLongClick sets it and
     * changePwmName reads it.
     */
    public int pwmNum = 0;

    @Override
    public void onResume() {
        super.onResume();

        ((MeshLampApplication) getActivity().getApplicationContext()).addEventListener(
                "com.telink.bluetooth.light.EVENT_GET_COLOR", this);

        ((MeshLampApplication) getActivity().getApplicationContext()).addEventListener(
                "com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this);

        // Addresses above 0x8000 (groups) show 100% after 50. All others ask for status after 100.
        if (deviceAddress > 0x8000) {
            AppState.handler.postDelayed(new PwmFullBrightnessTask(this), 50);
        } else {
            AppState.handler.postDelayed(new PwmStatusQueryTask(this), 100);
        }

        redName = "R";
        greenName = "G";
        blueName = "B";
        warmName = "W";
        coldName = "C";
        cp = true;
        // Requires an entry for deviceAddress in AppState.lights; in this class the record's
        // macAddress field holds the channel-name JSON written by savePwmName.
        MeshDevice deviceInfo = AppState.lights.get(deviceAddress);
        String json = deviceInfo.macAddress;
        // With no JSON, the defaults above stay and the row visibility and labels are left as the
        // layout has them.
        if (json != null && !json.isEmpty()) {
            // Expects all five name keys and cp to be present, since each name is dereferenced and
            // cp is unboxed.
            JSONObject pwmNameObj = JSON.parseObject(json);
            String redTmp = pwmNameObj.getString("r");
            String greenTmp = pwmNameObj.getString("g");
            String blueTmp = pwmNameObj.getString("b");
            String warmTmp = pwmNameObj.getString("w");
            String coldTmp = pwmNameObj.getString("c");
            cp = pwmNameObj.getBoolean("cp");

            Log.i("QrParse Control", "formTextToJson: r "+redTmp+" g "+greenTmp+" b "+blueTmp+" w "+warmTmp+" c "+coldTmp+" cp "+cp);

            // A non-empty name shows and labels its row; an empty string hides the row and is kept
            // as the name, so savePwmName keeps the row hidden the next time.
            if (!redTmp.isEmpty()) {
                redName = redTmp;
                llRed.setVisibility(View.VISIBLE);
            } else {
                redName = "";
                llRed.setVisibility(View.GONE);
            }
            if (!greenTmp.isEmpty()) {
                greenName = greenTmp;
                llGreen.setVisibility(View.VISIBLE);
            } else {
                greenName = "";
                llGreen.setVisibility(View.GONE);
            }
            if (!blueTmp.isEmpty()) {
                blueName = blueTmp;
                llBlue.setVisibility(View.VISIBLE);
            } else {
                blueName = "";
                llBlue.setVisibility(View.GONE);
            }
            if (!warmTmp.isEmpty()) {
                warmName = warmTmp;
                llWarm.setVisibility(View.VISIBLE);
            } else {
                warmName = "";
                llWarm.setVisibility(View.GONE);
            }
            if (!coldTmp.isEmpty()) {
                coldName = coldTmp;
                llCold.setVisibility(View.VISIBLE);
            } else {
                coldName = "";
                llCold.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the picker's space in the layout, unlike the GONE used for the rows.
            mColorView.setVisibility(cp ? View.VISIBLE : View.INVISIBLE);

            // Each label is reset to show 0 after its name, whatever the lamp's current values.
            tvRed.setText(redName + " 0");
            tvGreen.setText(greenName + " 0");
            tvBlue.setText(blueName + " 0");
            tvWarm.setText(warmName + " 0");
            tvCold.setText(coldName + " 0");
        }
    }

    /**
     * Closes the dialog, stores the name in the slot chosen by pwmNum, redraws the five bars from
     * the stored values (e.g. 128 gives 128/255 ≈ 0.50), then persists. A pwmNum outside 0..4
     * changes no name but still saves.
     */
    public final void changePwmName(String newName, AlertDialog dialog) {
        dialog.dismiss();
        switch (pwmNum) {
            case 0:
                redName = newName;
                break;
            case 1:
                greenName = newName;
                break;
            case 2:
                blueName = newName;
                break;
            case 3:
                warmName = newName;
                break;
            case 4:
                coldName = newName;
                break;
        }
        csbRed.setPosition((float) mRedValues / 255.0f);
        csbGreen.setPosition((float) mGreenValues / 255.0f);
        csbBlue.setPosition((float) mBlueValues / 255.0f);
        csbWarm.setPosition((float) mWarmValues / 255.0f);
        csbCold.setPosition((float) mColdVales / 255.0f);
        savePwmName();
    }

    private void popNameEditDialog(String name) {
        AlertDialog changeDialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        changeDialog.show();
        Window window = changeDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_change_pwm_name);
            // Clearing these flags lets the EditText take focus and the soft keyboard inside the
            // custom dialog content.
            changeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            changeDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            EditText edtName = (EditText) window.findViewById(R.id.edt_change_pwm_name_input);
            edtName.setHint(name);
            edtName.setFocusable(true);
            edtName.setFocusableInTouchMode(true);
            // The keyboard is requested 100 later through AppState.handler, after the dialog
            // window has been configured above.
            AppState.handler.postDelayed(new ShowKeyboardRunnable(edtName), 100);

            Button btnConfirm = (Button) window.findViewById(R.id.btn_confirm);
            Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
            // Each listener receives this fragment and this dialog instance.
            btnConfirm.setOnClickListener(new PwmNameConfirmListener(this, edtName, changeDialog));
            btnCancel.setOnClickListener(new CancelClickListener(this, changeDialog));
        }
    }

    /**
     * Writes the same keys onResume reads, so a renamed channel survives reopening. It updates
     * both the in-memory record and the DAO row keyed by the address as a string, e.g. 5 becomes
     * "5".
     */
    private void savePwmName() {
        JSONObject pwmNameObj = new JSONObject();
        pwmNameObj.put("r", redName);
        pwmNameObj.put("g", greenName);
        pwmNameObj.put("b", blueName);
        pwmNameObj.put("w", warmName);
        pwmNameObj.put("c", coldName);
        pwmNameObj.put("cp", cp);
        MeshDevice deviceInfo = AppState.lights.get(deviceAddress);
        deviceInfo.macAddress = pwmNameObj.toJSONString();

        AppState.getLightDao().updateMacAddress(deviceInfo.macAddress, deviceAddress + "");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removal goes through AppState.application and is skipped when that is null.
        TelinkApplication application = AppState.application;
        if (application != null)
            application.removeEventListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sent each time the fragment starts, before onResume registers its listeners.
        MeshCommands.sendCtrlDA(deviceAddress);
    }

    @Override
    public boolean onLongClick(View v) {
        // An unknown id leaves the name empty and pwmNum unchanged, yet the dialog still opens.
        String name = "";
        switch (v.getId()) {
            case R.id.ll_red:
                name = redName;
                pwmNum = 0;
                break;
            case R.id.ll_green:
                name = greenName;
                pwmNum = 1;
                break;
            case R.id.ll_blue:
                name = blueName;
                pwmNum = 2;
                break;
            case R.id.ll_warm:
                name = warmName;
                pwmNum = 3;
                break;
            case R.id.ll_cold:
                name = coldName;
                pwmNum = 4;
                break;
        }
        popNameEditDialog(name);
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onClick(View v) {
        UiUtils.pulseView(v);
        switch (v.getId()) {
            // Each press moves a channel by 1 within 0..255; at a bound the method returns before
            // redrawing or sending, so pressing plus with red at 255 is ignored.
            case R.id.iv_red_jian:
                if (mRedValues == 0) {
                    return;
                }
                mRedValues--;
                break;
            case R.id.iv_red_jia:
                if (mRedValues == 255) {
                    return;
                }
                mRedValues++;
                break;
            case R.id.iv_green_jian:
                if (mGreenValues == 0) {
                    return;
                }
                mGreenValues--;
                break;
            case R.id.iv_green_jia:
                if (mGreenValues == 255) {
                    return;
                }
                mGreenValues++;
                break;
            case R.id.iv_blue_jian:
                if (mBlueValues == 0) {
                    return;
                }
                mBlueValues--;
                break;
            case R.id.iv_blue_jia:
                if (mBlueValues == 255) {
                    return;
                }
                mBlueValues++;
                break;
            case R.id.iv_warm_jian:
                if (mWarmValues == 0) {
                    return;
                }
                mWarmValues--;
                break;
            case R.id.iv_warm_jia:
                if (mWarmValues == 255) {
                    return;
                }
                mWarmValues++;
                break;
            case R.id.iv_cold_jian:
                if (mColdVales == 0) {
                    return;
                }
                mColdVales--;
                break;
            case R.id.iv_cold_jia:
                if (mColdVales == 255) {
                    return;
                }
                mColdVales++;
                break;
        }
        // After one step, the picker point and all five bars are redrawn from the stored values,
        // and the channels go to the lamp as a drag sends them.
        mColorView.setPoint(UiUtils.rgbToHsv(mRedValues, mGreenValues, mBlueValues));
        csbRed.setPosition((float) mRedValues / 255.0f);
        csbGreen.setPosition((float) mGreenValues / 255.0f);
        csbBlue.setPosition((float) mBlueValues / 255.0f);
        csbWarm.setPosition((float) mWarmValues / 255.0f);
        csbCold.setPosition((float) mColdVales / 255.0f);
        // The 1 goes into the eighth payload byte, and the send still passes through the shared
        // throttle, so rapid taps can be dropped.
        updateColor(true, 1);
    }

    @Override
    public void performed(Event<String> event) {
        // Event types other than these two are ignored, and both casts assume the event is a
        // NotificationEvent.
        String type = event.getType();

        switch (type) {
            case "com.telink.bluetooth.light.EVENT_GET_COLOR":
                onCurrColorValue((NotificationEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ONLINE_STATUS":
                onOnlineStatusNotify((NotificationEvent) event);
                break;
        }
    }
}
