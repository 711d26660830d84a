/*
 * Shows the groups and devices of the current mesh through a ViewPager that holds
 * DeviceListFragment alone, and wires the settings, experience and title buttons. It listens for
 * Bluetooth adapter state broadcasts and for ONLINE_STATUS events from the application. Each start
 * retitles the screen with the mesh's showName and refreshes groups and devices. A restart while
 * logged out reruns the application's doInit first. Status events update the matching entries of
 * AppState.lights and redraw only those devices, and everything registered in onCreate is undone
 * in onDestroy.
 */
package com.braralor.meshlamp.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.meshlamp.application.MeshLampApplication;
import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.adapter.DeviceGridAdapter;
import com.braralor.meshlamp.ui.experience.ExMainActivity;
import com.braralor.meshlamp.ui.adapter.HomePagerAdapter;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.ui.fragment.mainpages.DeviceListFragment;
import com.telink.bluetooth.LeBluetooth;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.ws.mesh.gwi.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.AppState;
import unnamed.BluetoothStateReceiver;
import unnamed.MeshDevice;
import unnamed.NotificationEvent;
import unnamed.StatusBarUtil;
import unnamed.StatusReader;
import unnamed.TitleClickListener;

/**
 * The main screen: the groups and devices of the current mesh (DeviceListFragment in a one-page
 * ViewPager), kept up to date from the lamps' online-status reports.
 */
public class MainActivity extends BaseActivity implements EventListener<String> {

    /**
     * Built together with the activity, registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver mReceiver = new BluetoothStateReceiver(this);
    public LinearLayout mLlBackView;
    public ImageView mSetting;
    public HomePagerAdapter mAdapter;
    public List<BaseFragment> mFragmentList;
    public DeviceListFragment mDeviceListFragment;
    public ViewPager mFragViewPage;
    public RelativeLayout mRlTopTitle;
    public TextView mTitle;
    public MeshLampApplication mMeshLampApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This cast holds only as long as MeshLampApplication is the application class.
        mMeshLampApplication = (MeshLampApplication) getApplication();

        StatusBarUtil.setStatusBarColor(this, getApplicationContext().getResources().getColor(R.color.main_item_content_color));

        mFragmentList = new LinkedList<>();
        mFragViewPage = findViewById(R.id.main_viewpager);
        mRlTopTitle = findViewById(R.id.rl_main_top_title);
        mLlBackView = findViewById(R.id.ll_back_view);
        mSetting = findViewById(R.id.enter_setting);
        mTitle = findViewById(R.id.tv_title);
        mSetting.setVisibility(View.VISIBLE);
        // This is the root screen, since LauncherActivity finishes after opening it, so the back
        // control is hidden and settings are shown.
        mLlBackView.setVisibility(View.GONE);

        setCurrPage();

        mSetting.setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        findViewById(R.id.enter_experience).setVisibility(View.VISIBLE);
        findViewById(R.id.enter_experience).setOnClickListener(v -> startActivity(new Intent(this, ExMainActivity.class)));

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.setPriority(999);
        registerReceiver(mReceiver, filter);

        AppState.registerActivity(this, MainActivity.class.getSimpleName());
        // Removed again in onDestroy through removeEventListener(this); without that, the
        // application would keep calling a destroyed activity.
        mMeshLampApplication.addEventListener(NotificationEvent.ONLINE_STATUS, this);

        mRlTopTitle.setOnClickListener(new TitleClickListener(this));
    }

    /**
     * The list holds a single fragment, so the pager has one page, selected without animation.
     */
    private void setCurrPage() {
        mDeviceListFragment = new DeviceListFragment();
        mFragmentList.add(mDeviceListFragment);
        mAdapter = new HomePagerAdapter(getSupportFragmentManager(), mFragmentList);
        mFragViewPage.setAdapter(mAdapter);
        mFragViewPage.setCurrentItem(0, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The enable-Bluetooth prompt is shown at most once.
        if (!AppState.bluetoothPromptShown) {
            BluetoothAdapter adapter = LeBluetooth.getInstance().getAdapter(this);
            if (adapter == null || !adapter.isEnabled()) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
                AppState.bluetoothPromptShown = true;
            }
        }
        // Read again on every start, so a mesh chosen on another screen shows on return.
        mTitle.setText(AppState.getInstance().getMesh().showName);
        mDeviceListFragment.refreshGroup();
        // The full redraw of AppState.lights is posted 10 ms later on the main-looper handler
        // instead of running inline.
        AppState.handler.postDelayed(() -> mDeviceListFragment.notifyDataSetChanged(AppState.lights), 10);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs before onStart, so a doInit here reloads the mesh, lights and groups
        // before onStart redraws them.
        if (!TelinkLightService.Instance().isLogin()) {
            mMeshLampApplication.doInit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState.unregisterActivity(MainActivity.class.getSimpleName());
        mMeshLampApplication.removeEventListener(this);
        unregisterReceiver(mReceiver);
    }

    /**
     * An online-status report: each reported device of the mesh takes its new state and icon.
     */
    @Override
    public void performed(Event<String> event) {
        // Other event types are ignored; the cast below relies on ONLINE_STATUS events being
        // NotificationEvents.
        if (!NotificationEvent.ONLINE_STATUS.equals(event.getType()))
            return;
        List<StatusReader.LightStatus> statusList = ((NotificationEvent) event).getStatusList();
        for (StatusReader.LightStatus status : statusList) {
            MeshDevice deviceInfo = AppState.lights.get(status.meshAddress);
            // Addresses that are not in the current mesh's lights are skipped.
            if (deviceInfo == null)
                continue;
            deviceInfo.connectionStatus = status.connectionStatus;
            deviceInfo.brightness = status.brightness;
            // update() runs after the new status and brightness are set, so the redrawn icon
            // reflects them; only this device is redrawn, with UPDATE_DEV.
            deviceInfo.update();
            mDeviceListFragment.notifyDataSetChanged(deviceInfo, DeviceGridAdapter.UPDATE_DEV);
        }
    }
}
