/*
 * Runs the experience-mode home screen, which shows demo devices without reading any from the
 * mesh. onCreate builds a one-page pager around ExDeviceListFragment, registers the Bluetooth and
 * Wi-Fi receivers, and records the activity in AppState. onDestroy undoes those registrations.
 * Each onStart may ask once for Bluetooth to be enabled. It then refills mDeviceArray with the
 * three demo devices, refreshes the fragment's groups and posts a DeviceListRefresher 10 ms later.
 * setCurrPage must have run in onCreate before onStart calls mDeviceListFragment.refreshGroup, or
 * that call has no fragment to use.
 */
package com.braralor.meshlamp.ui.experience;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telink.bluetooth.LeBluetooth;
import com.telink.bluetooth.light.ConnectionStatus;
import com.braralor.meshlamp.application.MeshLampApplication;
import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.activity.BaseActivity;
import com.braralor.meshlamp.ui.adapter.HomePagerAdapter;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.AppState;
import unnamed.BackClickListener;
import unnamed.BluetoothStateReceiver;
import unnamed.DeviceListRefresher;
import unnamed.MeshDevice;
import unnamed.StatusBarUtil;
import unnamed.TitleClickListener;
import unnamed.WifiStateReceiver;

/**
 * Screen for the experience mode: a one-page ViewPager holding the device list fragment, fed by
 * three fixed MeshDevice entries built in getExperienceData instead of devices read from the
 * mesh.
 */
public class ExMainActivity extends BaseActivity {

    /**
     * Built with this activity as their context. They are registered in onCreate and unregistered
     * in onDestroy, and the two calls must stay paired.
     */
    public BroadcastReceiver mReceiver = new BluetoothStateReceiver(this);
    public BroadcastReceiver mWifiReceiver = new WifiStateReceiver(this);
    public LinearLayout mLlBackView;
    public ImageView mSetting;

    public static final String TAG = "ExMainActivity";
    public HomePagerAdapter mAdapter;
    public List<BaseFragment> mFragmentList;
    public ExDeviceListFragment mDeviceListFragment;
    public ViewPager mFragViewPage;
    public RelativeLayout mRlTopTitle;
    public TextView mTitle;
    /**
     * Demo devices keyed by meshAddress. It is created in onCreate, before onStart first fills it.
     */
    public SparseArray<MeshDevice> mDeviceArray;
    public MeshLampApplication mMeshLampApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mMeshLampApplication = (MeshLampApplication) getApplication();

        StatusBarUtil.setStatusBarColor(this, getApplicationContext().getResources().getColor(R.color.main_item_content_color));

        mFragmentList = new LinkedList<>();
        mFragViewPage = findViewById(R.id.main_viewpager);
        mRlTopTitle = findViewById(R.id.rl_main_top_title);
        mLlBackView = findViewById(R.id.ll_back_view);
        mSetting = findViewById(R.id.enter_setting);
        mTitle = findViewById(R.id.tv_title);
        // The title is a fixed text, the settings entry is hidden and the back view is shown,
        // because this screen is left through its back control.
        mTitle.setText("虚拟体验");
        mSetting.setVisibility(View.GONE);
        mLlBackView.setVisibility(View.VISIBLE);

        setCurrPage();

        mLlBackView.setOnClickListener(new BackClickListener(this));

        registerReceiver();

        registerWifiReceiver();

        // Registered under the simple class name. onDestroy removes it under the same key, so both
        // calls must use the same name.
        AppState.registerActivity(this, ExMainActivity.class.getSimpleName());

        mDeviceArray = new SparseArray<>();

        mRlTopTitle.setOnClickListener(new TitleClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState.unregisterActivity(ExMainActivity.class.getSimpleName());
        unregisterReceiver(mReceiver);
        unregisterReceiver(mWifiReceiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-initialises the application only when there is no login and AppState holds no mesh.
        // If either is present, nothing is redone.
        if (!TelinkLightService.Instance().isLogin() && AppState.getInstance().getMesh() == null) {
            mMeshLampApplication.doInit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // AppState.bluetoothPromptShown is set as soon as the enable request goes out, so the prompt appears
        // at most once while the flag stays true, and never when it already is.
        if (!AppState.bluetoothPromptShown){
            BluetoothAdapter mBluetoothAdapter = LeBluetooth.getInstance().getAdapter(this);
            // A null adapter, meaning no Bluetooth on the device, also leads to the enable
            // request, sent with request code 1.
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
                AppState.bluetoothPromptShown = true;
            }
        }
        // Runs on every start. The three entries are rebuilt before the fragment refreshes, so the
        // list always sees them.
        getExperienceData();
        mDeviceListFragment.refreshGroup();

        AppState.handler.postDelayed(new DeviceListRefresher(this), 10);
    }

    private void getExperienceData(){
        MeshDevice bulbLamp = new MeshDevice();
        bulbLamp.name = getString(R.string.light_a_bulb);
        bulbLamp.iconRes = R.drawable.icon_device_a_bulb_light_on;
        bulbLamp.meshAddress = ExDeviceGridAdapter.A_BULB_LAMP;
        bulbLamp.connectionStatus = ConnectionStatus.ON;

        MeshDevice vlzLight = new MeshDevice();
        vlzLight.name =  getString(R.string.light_vlz_b);
        vlzLight.iconRes = R.drawable.icon_device_ceiling_light_on;
        vlzLight.meshAddress = ExDeviceGridAdapter.VLZ_LIGHT;
        vlzLight.connectionStatus = ConnectionStatus.ON;

        MeshDevice floorLamp = new MeshDevice();
        floorLamp.name = getString(R.string.light_floor_lamp);
        floorLamp.iconRes = R.drawable.icon_device_table_lamp_on;
        floorLamp.meshAddress = ExDeviceGridAdapter.FLOOR_LAMP;
        floorLamp.connectionStatus = ConnectionStatus.ON;

        // SparseArray.append falls back to put when a key is not above the current largest, so it
        // keeps keys sorted. A repeated onStart therefore replaces these three entries instead of
        // adding copies.
        mDeviceArray.append(floorLamp.meshAddress, floorLamp);
        mDeviceArray.append(vlzLight.meshAddress, vlzLight);
        mDeviceArray.append(bulbLamp.meshAddress, bulbLamp);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The priority sets this receiver's place among receivers of an ordered broadcast. It has
        // no effect on normal broadcasts.
        filter.setPriority(999);
        registerReceiver(mReceiver, filter);
    }

    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // WifiStateReceiver gets all three actions: Wi-Fi network state, Wi-Fi on/off and general
        // connectivity changes.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiReceiver, filter);
    }

    private void setCurrPage() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mDeviceListFragment = new ExDeviceListFragment();
        mFragmentList.add(mDeviceListFragment);
        // The adapter holds exactly one fragment, so page 0 is the only page.
        mAdapter = new HomePagerAdapter(fragmentManager, mFragmentList);

        mFragViewPage.setAdapter(mAdapter);
        // Passing false moves to page 0 with no scroll animation.
        mFragViewPage.setCurrentItem(0, false);

    }
}
