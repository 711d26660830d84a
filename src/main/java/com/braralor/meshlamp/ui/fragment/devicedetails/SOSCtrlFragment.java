/*
 * Drives one mesh light's brightness slider and its SOS on/off button. onCreateView reads the
 * target address and start brightness from the host activity's intent, then binds the views and
 * listeners. onResume subscribes to color and online-status events, schedules a delayed refresh of
 * the slider, and sends sendCtrlDA; onPause unsubscribes. Slider moves send setBrightness,
 * throttled unless the change came from the user. Status events for this address repaint the
 * slider, while color events pass their values to SosBrightnessHandler as a message.
 */
package com.braralor.meshlamp.ui.fragment.devicedetails;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.BrightnessView;
import com.braralor.meshlamp.views.CustomSeekBar;
import com.ws.mesh.gwi.R;

import java.util.List;

import unnamed.AppState;
import unnamed.HexUtils;
import unnamed.MeshCommands;
import unnamed.NotificationEvent;
import unnamed.SosBrightnessHandler;
import unnamed.StatusReader;
import unnamed.UiUtils;

/**
 * SOS灯控制界面
 */
public class SOSCtrlFragment extends BaseFragment implements EventListener<String> {
    /**
     * Tapping rlSOS toggles SOS; tvSOS is restyled to show the new state.
     */
    public RelativeLayout rlSOS;
    public TextView tvSOS;

    /**
     * Holds the SOS state last sent with sendCtrlC4; while it is true the slider is disabled.
     */
    public boolean sosActive = false;

    /**
     * Text form of deviceAddress; for addresses below 0x8000 getData rebuilds it from the low byte
     * only.
     */
    public String mMeshAddress;
    /**
     * Percent shown on the slider, kept at 1 or more by the slider listener; onCurrColorValue
     * overwrites it with the unclamped byte params[6].
     */
    public int mBrightness;
    /**
     * Is 0xffff when the intent has no "mCurrMeshAddress" extra.
     */
    public int deviceAddress;

    public CustomSeekBar mCustomSeekBar;
    public TextView mTvCurrentBrightness;
    public BrightnessView bvBrightness;

    /**
     * Only non-user slider changes go through tryPass.
     */
    public UiUtils.Throttle throttle = new UiUtils.Throttle(80);
    /**
     * Receives what=1 messages from onCurrColorValue, with arg1 as params[5] and arg2 as
     * params[6].
     */
    public Handler handler = new SosBrightnessHandler(this, Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_sos, container, false);
        // initView registers a layout listener that reads mBrightness; getData sets that field
        // before any layout pass runs.
        initView(view);
        getData();
        initListener();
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
        // Addresses above 0x8000 always start at 100%. Other addresses show mBrightness; exactly
        // 0x8000 shows 0%, because getData leaves mBrightness unset for it.
        if (deviceAddress > 0x8000) {
            AppState.handler.postDelayed(() -> {
                mCustomSeekBar.setPosition(1.0F);
                bvBrightness.setProcess(100);
                mBrightness = 100;
                mTvCurrentBrightness.setText("100%");
            }, 50);
        } else {
            AppState.handler.postDelayed(() -> {
                mTvCurrentBrightness.setText(mBrightness + "%");
                mCustomSeekBar.setPosition(mBrightness / 100.0F);
                bvBrightness.setProcess(mBrightness);
            }, 100);
        }
        // Sent on every resume, after the UI refresh is scheduled but before it runs.
        MeshCommands.sendCtrlDA(deviceAddress);
    }

    private void initView(View view) {
        mTvCurrentBrightness = view.findViewById(R.id.device_current_brightness);
        bvBrightness = view.findViewById(R.id.bv_brightness);
        mCustomSeekBar = view.findViewById(R.id.csGrayLevel);
        rlSOS = view.findViewById(R.id.rl_sos);
        tvSOS = view.findViewById(R.id.tv_sos);
        // The listener is never removed, so each layout pass moves the slider back to mBrightness.
        mCustomSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            mCustomSeekBar.setPosition(mBrightness / 100.0F);
        });
    }

    private void initListener() {
        mCustomSeekBar.setOnPositionChangedListener((position, isFromUser) -> {
            // Truncates the 0..1 position to a percent: 0.555 gives 55, and 0.004 gives 0, which
            // is raised to 1.
            mBrightness = (int) (position * 100);
            if (mBrightness < 1) {
                mBrightness = 1;
            }
            mTvCurrentBrightness.setText(mBrightness + "%");
            bvBrightness.setProcess(mBrightness);
            // The UI is updated first, then the new value is sent.
            onValueChange(isFromUser);
        });
        rlSOS.setOnClickListener(v -> {
            // Flipping to active disables the slider and sends true; flipping back re-enables it
            // and sends false.
            if (sosActive) {
                sosActive = false;
                mCustomSeekBar.setEnabled(true);
                tvSOS.setBackgroundResource(R.drawable.shape_sos_unactive);
                tvSOS.setTextColor(ContextCompat.getColor(getContext(), R.color.ios_red_color));
                MeshCommands.sendCtrlC4(deviceAddress, false);
            } else {
                sosActive = true;
                mCustomSeekBar.setEnabled(false);
                tvSOS.setBackgroundResource(R.drawable.shape_sos_active);
                tvSOS.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                MeshCommands.sendCtrlC4(deviceAddress, true);
            }
        });
    }

    public void getData() {
        deviceAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0xffff);
        mMeshAddress = Integer.toHexString(deviceAddress);
        // For example, 0x0123 is cast to byte 0x23, so only that byte follows "00". Only these
        // addresses read the "brightness" extra, which defaults to 50.
        if (deviceAddress < 0x8000) {
            mMeshAddress = "00" + HexUtils.bytesToHex(new byte[]{(byte) deviceAddress});
            mBrightness = getActivity().getIntent().getIntExtra("brightness", 50);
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

    private void onOnlineStatusNotify(NotificationEvent event) {
        // Serializes overlapping deliveries; the view changes themselves are posted to
        // AppState.handler.
        synchronized (this) {
            List<StatusReader.LightStatus> onlineStatusList = event.getStatusList();
            if (onlineStatusList == null || onlineStatusList.size() <= 0) {
                return;
            }

            for (StatusReader.LightStatus onlineStatus : onlineStatusList) {
                int meshAddress = onlineStatus.meshAddress;
                int brightness = onlineStatus.brightness;
                // Entries whose flags are 0 or whose address is another device are skipped.
                if (onlineStatus.flags != 0 && meshAddress == deviceAddress) {
                    Log.i("OnTestTAG", "onOnlineStatusNotify: brightness" + brightness);
                    AppState.handler.post(() -> {
                        // A reported brightness below 1 shows as 0%, unlike user input, which is
                        // clamped to 1.
                        if (brightness < 1) {
                            mTvCurrentBrightness.setText("0%");
                            mCustomSeekBar.setPosition(0f);
                            bvBrightness.setProcess(0);
                        } else {
                            mTvCurrentBrightness.setText(brightness + "%");
                            mCustomSeekBar.setPosition(brightness / 100.0F);
                            bvBrightness.setProcess(brightness);
                        }
                    });
                }
            }
        }
    }

    private void onCurrColorValue(NotificationEvent event) {
        NotificationInfo notifyPara = event.getNotificationInfo();
        int src = notifyPara.src;
        // src is masked to the 16 bits of a mesh address.
        src &= 0xFFFF;
        byte[] params = notifyPara.params;
        if (src != deviceAddress) {
            return;
        }

        if (params != null) {
            // Needs params to have at least 7 bytes; indices 5 and 6 are read as unsigned values
            // from 0 to 255.
            int wwLuminance = params[5] & 0xFF;
            mBrightness = params[6] & 0xFF;
            Message message = new Message();
            message.what = 1;
            message.arg1 = wwLuminance;
            message.arg2 = mBrightness;
            handler.sendMessageDelayed(message, 0);
        }
    }

    private void onValueChange(boolean updateIsNow) {
        if (updateIsNow) {
            // A user change is sent at once; other changes are sent only when the throttle lets
            // them pass.
            MeshCommands.setBrightness(deviceAddress, mBrightness);
        } else {
            if (throttle.tryPass()) {
                MeshCommands.setBrightness(deviceAddress, mBrightness);
            }
        }
    }
}
