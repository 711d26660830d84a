/*
 * Updates one mesh device's firmware from a raw resource by reacting to light service events.
 * onCreate reads the address and current version, registers for scan, status and error events, and
 * loads the image. start sets the OTA parameters, idles the service and schedules a scan. A scan
 * result with the target address connects, and status events then trigger login, a delayed OTA
 * start, progress updates and completion. Scan timeout, scan completion and status 4 go through
 * onOtaFail, which rescans up to three times before showing the failure state.
 */
package com.braralor.meshlamp.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.Manufacture;
import com.telink.bluetooth.light.OtaDeviceInfo;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.braralor.meshlamp.application.MeshLampApplication;
import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.views.RoundProgressBar;
import com.ws.mesh.gwi.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.TelinkLog;
import unnamed.DeviceEvent;
import unnamed.LeScanEvent;
import unnamed.ScanParameters;
import unnamed.StartOtaClickListener;
import unnamed.BackClickListener;
import unnamed.ScanStarter;
import unnamed.StartOtaTask;
import unnamed.ParamMap;
import unnamed.StatusBarUtil;
import unnamed.AppState;
import unnamed.StringByteUtils;

public class DeviceOTAActivity extends BaseActivity implements EventListener<String> {

    /**
     * 显示OTA状态文字
     */
    public TextView mTvCurrOtaStatus;

    /**
     * 开始OTA按钮
     */
    public Button mBtStartOta;

    /**
     * 设备名称
     */
    public TextView mTvDevName;

    /**
     * 显示OTA进行进度的
     */
    public RoundProgressBar mRoundProgressBar;

    /**
     * Firmware image loaded by parseFile; the array is sized from available() and filled by a
     * single read.
     */
    public byte[] mFirmwareData;

    public int meshAddress;

    // 当前设备的固件版本
    public float mCurrVersion;

    /**
     * Counts rescans after failures; onOtaFail stops rescanning once this reaches 3.
     */
    public int mTryCount = 0;

    /**
     * Set by onOtaCompleted and cleared by status 51; while it is true, a failure event shows the
     * completed state instead of rescanning.
     */
    public boolean isSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_ota);

        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getApplicationContext().getResources().getColor(R.color.main_item_content_color));
        mTvCurrOtaStatus = (TextView) findViewById(R.id.device_ota_status);
        mBtStartOta = (Button) findViewById(R.id.startOta);
        mTvDevName = (TextView) findViewById(R.id.device_name);
        mRoundProgressBar = (RoundProgressBar) findViewById(R.id.device_ota_progress);
        // A missing address extra defaults to 1 and a missing version to 0, which takes the
        // lower-version branch in start.
        meshAddress = getIntent().getIntExtra("mCurrMeshAddress", 1);
        mCurrVersion = getIntent().getFloatExtra("firmware", 0f);
        ((MeshLampApplication) this.getApplication()).addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN", DeviceOTAActivity.this);
        ((MeshLampApplication) this.getApplication()).addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT", DeviceOTAActivity.this);
        ((MeshLampApplication) this.getApplication()).addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_COMPLETED", DeviceOTAActivity.this);
        ((MeshLampApplication) this.getApplication()).addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", DeviceOTAActivity.this);
        ((MeshLampApplication) this.getApplication()).addEventListener("com.telink.bluetooth.light.EVENT_ERROR", DeviceOTAActivity.this);
        // The image is loaded before the start button gets its listener; onDestroy removes the
        // listener registered for the five events above.
        parseFile();
        mBtStartOta.setOnClickListener(new StartOtaClickListener(this));
        findViewById(R.id.ll_back_view).setOnClickListener(new BackClickListener(this));
        // Without a cached device, the name falls back to the unknown text.
        if (AppState.lights.get(meshAddress) != null) {
            mTvDevName.setText(AppState.lights.get(meshAddress).name);
        } else {
            mTvDevName.setText(getString(R.string.unknow));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismiss();
        AppState.application.removeEventListener(this);
    }

    private void parseFile() {
        InputStream in = getResources().openRawResource(R.raw.light_8266_135);
        try {
            mFirmwareData = new byte[in.available()];
            in.read(mFirmwareData);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void start() {
        //配置OTA参数
        Manufacture.a builder = new Manufacture.a();
        // Versions above 1.32 pass 10 here and all others pass 55; for example, 1.30 passes 55 and
        // 1.36 passes 10.
        if (mCurrVersion > 1.32f) {
            builder.a(10);
        } else {
            builder.a(55);
        }
        builder.b(128);
        Manufacture.a(builder.a());
        // The service is idled first, and the scan is posted 500 ms later on AppState.handler.
        TelinkLightService.Instance().idleMode(true);
        AppState.handler.postDelayed(new ScanStarter(this), 500);
    }

    /**
     * 登录当前网络
     */
    private void login() {
        // The mesh name and password are each passed as 16 fixed bytes.
        TelinkLightService.Instance().login(StringByteUtils.toFixedBytes(AppState.getInstance().getMesh().name, 16),
                StringByteUtils.toFixedBytes(AppState.getInstance().getMesh().password, 16));
    }

    /**
     * 延迟开始OTA
     */
    private void startOta() {
        // Status 3 calls this; the task runs 1000 ms later on AppState.handler.
        AppState.handler.postDelayed(new StartOtaTask(this), 1000);
    }

    /**
     * 开始扫描设备
     */
    public final void startScan() {
        mTvCurrOtaStatus.setText(getString(R.string.search));
        // The scan is filtered by the current mesh name with a timeout of 15; its timeout and
        // completion events both lead to onOtaFail.
        ScanParameters sc = ParamMap.getScanParameters();
        sc.setName(AppState.getInstance().getMesh().name);
        sc.setTimeout(15);
        TelinkLightService.Instance().startScan(sc);
    }

    /**
     * 设备正在更新状态
     */
    private void onOtaProgress(int progress) {
        mTvCurrOtaStatus.setText(getString(R.string.updating));
        mBtStartOta.setText(getString(R.string.updating));
        mRoundProgressBar.setProgress(progress);
    }

    /**
     * 更新完成的状态
     */
    private void onOtaCompleted() {
        // isSuccess is set first, so later failure events come back here through onOtaFail.
        isSuccess = true;
        mBtStartOta.setClickable(true);
        mBtStartOta.setText(getString(R.string.Done));
        mTvCurrOtaStatus.setText(getString(R.string.device_firmware) + ":" + 1.36F);
        mRoundProgressBar.setProgress(100);
        mBtStartOta.setBackground(getResources().getDrawable(R.drawable.btn_chamfer_selector));
        mRoundProgressBar.setText(getResources().getString(R.string.success), getResources().getColor(R.color.ios_green_color));
    }

    /**
     * 失败或者超时的状态
     */
    private void onOtaFail() {
        // Traced: failures at mTryCount 0, 1 and 2 each rescan and bump the count, so three
        // rescans follow the first scan; a failure after isSuccess shows completion instead.
        if (mTryCount < 3 && !isSuccess) {
            startScan();
            mTryCount++;
        } else {
            if (isSuccess) {
                onOtaCompleted();
            } else {
                if (mTryCount <= 3) {
                    mBtStartOta.setBackground(getResources().getDrawable(R.drawable.btn_chamfer_selector));
                    mBtStartOta.setText(getString(R.string.try_again));
                    mBtStartOta.performClick();
                }
                // The failure state makes the button clickable again and idles the service.
                timeOut();
            }
        }
    }

    /**
     * 超时后的操作
     */
    private void timeOut() {
        mBtStartOta.setClickable(true);
        TelinkLightService.Instance().idleMode(true);
        mTvCurrOtaStatus.setText(getString(R.string.find_not_device));
        mRoundProgressBar.setText(getString(R.string.fail), getResources().getColor(R.color.ios_red_color));
    }

    /**
     * Each matching scan result idles the service and connects to that MAC with a timeout of 15.
     */
    private synchronized void onDeviceFound(String mac) {
        mTvCurrOtaStatus.setText(getString(R.string.find_device));
        TelinkLightService.Instance().idleMode(true);
        TelinkLightService.Instance().connect(mac, 15);
    }

    @Override
    public void performed(Event<String> event) {
        // Only scan and device events are handled; anything else is ignored.
        if (event instanceof LeScanEvent) {
            onLeScanEvent((LeScanEvent) event);
        } else if (event instanceof DeviceEvent) {
            onDeviceEvent((DeviceEvent) event);
        }
    }

    private void onLeScanEvent(LeScanEvent event) {
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_LE_SCAN":
                //扫描到的设备
                DeviceInfo device = event.getDeviceInfo();
                TelinkLog.logInfoTag("OTATest", "meshAddress==" + device.meshAddress);
                // Only results whose mesh address equals the target start a connection.
                if (device.meshAddress == meshAddress) {
                    onDeviceFound(device.macAddress);
                }
                break;
            case "com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT":
            case "com.telink.bluetooth.light.EVENT_LE_SCAN_COMPLETED":
                onOtaFail();
                break;
        }
    }

    private void onDeviceEvent(DeviceEvent event) {
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_STATUS_CHANGED":
                DeviceInfo info = event.getDeviceInfo();
                // Status 1 logs in, 3 schedules the OTA start and resets the ring, 52 reports
                // progress, 50 completes, 4 goes to onOtaFail and 51 clears isSuccess; other codes
                // are ignored.
                switch (info.status) {
                    case 1:
                        //登录设备
                        login();
                        break;
                    case 4:
                        onOtaFail();
                        break;
                    case 51:
                        isSuccess = false;
                        break;
                    case 3:
                        //开始OTA
                        startOta();
                        mRoundProgressBar.resetRingProgressBar();
                        break;
                    case 52:
                        //设备升级状态
                        OtaDeviceInfo otaInfo = (OtaDeviceInfo) event.getDeviceInfo();
                        onOtaProgress(otaInfo.progress);
                        break;
                    case 50:
                        //设备升级完成状态
                        onOtaCompleted();
                        break;
                }
                break;
        }
    }
}
