/*
 * Runs the add-device screen: it scans for Bluetooth mesh lamps, moves each found lamp from its
 * factory mesh into the user's mesh, records it, and shows it in a grid. Application events reach
 * performed, which dispatches by type to onLeScan, onLeScanTimeout, onDeviceStatusChanged and
 * onMeshEvent. onLeScan picks a mesh address and asks TelinkLightService to update the lamp. The
 * resulting status event either adds the device through addNewDevice or reports failure, and both
 * paths schedule the next scan through startScan. mAllDevice links scan and status events by MAC
 * address, while mDeviceSparseArray, ordered by key, feeds DeviceAdapter.
 */
package com.braralor.meshlamp.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telink.TelinkApplication;
import com.telink.bluetooth.LeBluetooth;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.braralor.meshlamp.application.MeshLampApplication;
import com.braralor.meshlamp.model.Mesh;
import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.views.MultiScrollNumber;
import com.ws.mesh.gwi.R;

import java.util.HashMap;

import unnamed.BluetoothStateReceiver;
import unnamed.LogUtil;
import unnamed.ScanDeviceCloseListener;
import unnamed.ScanDialogCancelListener;
import unnamed.ScanDialogClickListener;
import unnamed.ScanErrorOkListener;
import unnamed.ScanStartTask;
import unnamed.MeshCommands;
import unnamed.DeviceEvent;
import unnamed.LeScanEvent;
import unnamed.MeshErrorEvent;
import unnamed.LightParamsBuilder;
import unnamed.DeviceIconResolver;
import unnamed.ParamMap;
import unnamed.StatusBarUtil;
import unnamed.TaskScheduler;
import unnamed.AppState;
import unnamed.DayNightBean;
import unnamed.MeshDevice;
import unnamed.UiUtils;

/**
 * 扫描并添加 mesh 设备
 * <p>
 */
public class ScanDeviceActivity extends TelinkMeshErrorDealActivity implements EventListener<String> {
    public static final String TAG = ScanDeviceActivity.class.getSimpleName();


    public View mBackView;
    public MeshLampApplication mApplication;
    public DeviceAdapter adapter;
    public TextView mCurrStatus;
    public Mesh mMesh;
    /**
     * Set by onLeScan for each found device and kept between events. A device whose productUUID is
     * neither 4 nor 32 gets whatever address the previous device got, or 0 before any was set.
     */
    public  volatile int mMeshAddress;
    public MultiScrollNumber mMultiScrollNumber;

    // 存放找到的所有设备
    public SparseArray<MeshDevice> mDeviceSparseArray = new SparseArray<>();

    // 存取每个设备的BSD地址
    public HashMap<String, com.telink.bluetooth.light.DeviceInfo> mAllDevice = new HashMap<>();

    // 如果设备是遥控器，则遥控器的位置应该添加到最后，
    // 遥控器的位置在mDeviceSparseArray中的位置有255-2的位置往后移
    public int mCtrCount;
    
    
    /**
     * Handles one found device: it stores the device by MAC, chooses its mesh address, and starts
     * a mesh update that moves it from the factory name and password to those of the current mesh.
     * The outcome arrives later as a status event handled in onDeviceStatusChanged.
     */
    private void onLeScan(LeScanEvent leScanEvent) {
        mCurrStatus.setText(getString(R.string.find_device));


        com.telink.bluetooth.light.DeviceInfo bleDevice = leScanEvent.getDeviceInfo();

        // Only devices with a MAC are recorded, since addNewDevice later finds the scan record by
        // the MAC in the status event. A later scan of the same MAC replaces the entry.
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.macAddress)) {
            mAllDevice.put(bleDevice.macAddress, bleDevice);
        }

        if(bleDevice != null) {
            // productUUID 4 with meshUUID 0xC000 or 0xC001, and every productUUID 32, share the
            // fixed address 255. Other productUUID 4 devices take the first free key in
            // AppState.lights, or -1 when none is free.
            switch (bleDevice.productUUID) {
                case 4:
                    switch (bleDevice.meshUUID) {
                        case 0xC000:
                        case 0xC001:
                            mMeshAddress = 255;
                            break;
                        default:
                            mMeshAddress = UiUtils.findFreeKey(AppState.lights);
                            break;
                    }
                    break;
                case 32:
                    mMeshAddress = 255;
                    break;
                default:
                    break;
            }
        }

        // -1 comes from findFreeKey when no key is free. The screen then closes without updating
        // the device.
        if (mMeshAddress == -1) {
            showToast("sorry,you had 256 device,can not add anymore", false);
            this.finish();
            return;
        }
        else
        {
        	// The builder carries both credential pairs: the factory name and password the lamp
        	// has now, and the mesh name and password it should take.
        	LightParamsBuilder tcBuilder = ParamMap.getLightParamsBuilder();
            tcBuilder.setMeshName(mMesh.factoryName);
            tcBuilder.setMeshPassword(mMesh.factoryPassword);
            tcBuilder.setNewMeshName(mMesh.name);
            tcBuilder.setNewPassword(mMesh.password);
            LogUtil.log("name==" + mMesh.name);
            if (bleDevice != null) {
                // Only the low byte of the chosen address is kept, so 255 stays 255.
                bleDevice.meshAddress = mMeshAddress & 0xFF;
            }

            tcBuilder.setDeviceList(bleDevice);
            TelinkLightService.Instance().idleMode(true);
            Log.i(TAG, "update mesh " + bleDevice.meshAddress);

            TelinkLightService.Instance().updateMesh(tcBuilder);
        }
        
    }
    
    /**
     * Ends a scan round. It shows Done and opens a dialog asking whether to go on adding devices.
     * The two button listeners receive the activity and the dialog and act on the choice.
     */
    private void onLeScanTimeout(LeScanEvent event) {
        mCurrStatus.setText(getString(R.string.Done));

        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog)
                .create();
        // A new dialog is not showing yet, so it is shown here. The custom layout is set on its
        // window afterwards because AlertDialog builds its own layout when first shown, which
        // would otherwise replace the custom view.
        if (!dialog.isShowing()) {

            dialog.show();
        }

        Window window = dialog.getWindow();
        // With no window, the custom layout and buttons are not set up.
        if (window == null)
            return;
        window.setContentView(R.layout.custom_dialog_view);
        Button buttonOne = (Button) window.findViewById(R.id.add_new_device_ok);
        Button buttonCancel = (Button) window.findViewById(R.id.add_new_device_cancel);
        TextView dialogMessage = (TextView) window.findViewById(R.id.custom_dialog_tip_message);
        dialogMessage.setText(this.getResources().getString(R.string.continue_add));
        buttonOne.setOnClickListener(new ScanDialogClickListener(this, dialog));
        buttonCancel.setOnClickListener(new ScanDialogCancelListener(this, dialog));
        // The button with the ok id is labelled no and the one with the cancel id yes. Each
        // listener follows its button, not its label.
        buttonOne.setText(getString(R.string.no));
        buttonCancel.setText(getString(R.string.yes));
    }

    /**
     * Reports an EVENT_ERROR by asking the user to restart Bluetooth, both in the status line and
     * in a plain dialog. No new scan is scheduled here.
     */
    private void onMeshEvent(final MeshErrorEvent event) {
        mCurrStatus.setText("Please restart the bluetooth");
        new android.app.AlertDialog.Builder(this)
                .setMessage("Please restart the bluetooth")
                .show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Keeps the screen on for the whole scanning session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // restart may end the process when AppState's current index is -1, so it runs before any
        // view, listener or receiver is set up.
        restart();
        StatusBarUtil.setStatusBarColor(this,getApplicationContext().getResources().getColor(R.color.main_item_content_color));
        setContentView(R.layout.activity_scan_device);
        mApplication = (MeshLampApplication)this.getApplication();
        mMesh = AppState.getInstance().getMesh();
        mBackView = findViewById(R.id.ll_back_view);
        mCurrStatus = (TextView) findViewById(R.id.current_status);
        mBackView.setOnClickListener(new ScanDeviceCloseListener(this));
        // Each registration is keyed by an event type string. performed switches on the same
        // strings, and onDestroy removes this listener.
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN", this);
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT", this);
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this);
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED", this);
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this);

        mMultiScrollNumber = (MultiScrollNumber) findViewById(R.id.add_device_success_num);

        // Stays true while this screen is alive. onDestroy resets it to false.
        AppState.ready = true;

        adapter = new DeviceAdapter();
        registerReceiver();
        GridView listDevices = (GridView) findViewById(R.id.list_devices);
        listDevices.setAdapter(adapter);


        // Scanning starts at once only when an adapter exists and is enabled. Otherwise the system
        // is asked to turn Bluetooth on, with request code 1.
        BluetoothAdapter bluetoothAdapter = LeBluetooth.getInstance().getAdapter(this);

        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            this.startScan(0);
        } else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            this.startActivityForResult(enableBtIntent, 1);
        }
    }


    @Override
    public void onLocationEnable() {
        // The short delay of 50 restarts scanning once location becomes available.
        startScan(50);
    }

    /**
     * 启动扫描
     */
    public final void startScan(int wait) {
        // wait is the delay handed to the scheduler. It is 0 from onCreate, 50 after location is
        // enabled, 1000 after a failed add and 1500 after a successful one. The status shows the
        // last result until then (ScanStartTask shows R.string.search).
        ScanStartTask task = new ScanStartTask(this);
        TaskScheduler.getInstance().schedule(task, wait);
    }


    @Override
    public void performed(Event<String> event) {
        // Each case casts the event to the class its handler expects. EVENT_UPDATE_COMPLETED,
        // although registered in onCreate, has no case and does nothing here.
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_LE_SCAN":
                this.onLeScan((LeScanEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT":
                this.onLeScanTimeout((LeScanEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_STATUS_CHANGED":
                this.onDeviceStatusChanged((DeviceEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ERROR":
                this.onMeshEvent((MeshErrorEvent) event);
                break;
        }
    }

    /**
     * 处理 mesh 更新结果
     */
    private void onDeviceStatusChanged(DeviceEvent event) {
        // Only statuses 10 and 12 are acted on. Any other status is logged and otherwise ignored.
        LogUtil.log(event.getType());
        com.telink.bluetooth.light.DeviceInfo deviceInfo = event.getDeviceInfo();

        switch (deviceInfo.status) {
            case 10: // mesh 更新完成
                Log.i(TAG, "update mesh completed");
                // addNewDevice looks the device up by MAC, so an empty MAC cannot be matched. The
                // lamp at that address is only kicked out of the mesh.
                if (!TextUtils.isEmpty(deviceInfo.macAddress)) {
                    addNewDevice(deviceInfo);
                } else {
                    LogUtil.log("Address is null");
                    MeshCommands.kickOut(deviceInfo.meshAddress);
                    startScan(1000);
                    mCurrStatus.setText(getString(R.string.add_dev_fail));
                }
                break;
            case 12: // mesh 更新失败
                Log.i(TAG, "update mesh failure");
                mCurrStatus.setText(getString(R.string.add_dev_fail));
                // A failed update shows the failure and rescans after 1000, the same as the
                // empty-MAC case above.
                startScan(1000);
                break;
        }
    }

    private void onNError(DeviceEvent event) {
        // Idles the service, then shows a dialog that cannot be cancelled. Its confirm button is
        // handled by ScanErrorOkListener.
        TelinkLightService.Instance().idleMode(true);
        LogUtil.logError("DeviceScanningActivity#onNError");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\u5f53\u524d\u73af\u5883:Android7.0!\u52a0\u706f\u65f6\u8fde\u63a5\u91cd\u8bd5: 3\u6b21\u5931\u8d25!");
        builder.setNegativeButton("confirm", new ScanErrorOkListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Turns a lamp whose mesh update completed into a MeshDevice. It stores the device in
     * mDeviceSparseArray, AppState.lights and the light table, refreshes the counter and grid, and
     * schedules the next scan after 1500.
     */
    private void addNewDevice(DeviceInfo deviceInfo) {
        MeshDevice deviceInfo2 = new MeshDevice();
        deviceInfo2.name = "light";
        deviceInfo2.firmware = deviceInfo.firmwareRevision;
        // mCtrCount grows on every add made while key 255 is already taken, whatever the new
        // device's address. It is the key offset used when placing 255 entries below.
        if (null != mDeviceSparseArray.get(255)) {
            mCtrCount++;
        }
        deviceInfo2.meshAddress = deviceInfo.meshAddress;

        // Type 0xA0FF and the name light remain when no scan record exists for this MAC.
        deviceInfo2.deviceType = 0xA0FF;
        deviceInfo2.connectionStatus = ConnectionStatus.ON; //update Mesh completed
        deviceInfo2.meshName = mMesh.name;

        deviceInfo2.meshAddress = (deviceInfo2.meshAddress & 0xFF);
        com.telink.bluetooth.light.DeviceInfo bleDevice = mAllDevice.get(deviceInfo.macAddress);
        if (null != bleDevice) {
            if (mAllDevice.get(deviceInfo.macAddress).productUUID == 32) {
            	 int meshUUID = mAllDevice.get(deviceInfo.macAddress).meshUUID;
                // For productUUID 32, meshUUID 0x0211 or 0x1102 becomes type 0xC000, and any other
                // meshUUID is used as the type unchanged. Every other productUUID always takes
                // meshUUID as the type.
                if (meshUUID == 0x0211 || meshUUID == 0x1102) {
                    deviceInfo2.deviceType = 0xC000;
                } else {
                	deviceInfo2.deviceType = mAllDevice.get(deviceInfo.macAddress).meshUUID;
                }

                // A device at address 7 is named with the name resolved for its type followed by
                // -7.
                deviceInfo2.name = DeviceIconResolver.getDeviceName(deviceInfo2.deviceType, this) + "-" + deviceInfo2.meshAddress;

            } else {
            	deviceInfo2.deviceType = mAllDevice.get(deviceInfo.macAddress).meshUUID;
                deviceInfo2.name = DeviceIconResolver.getDeviceName(deviceInfo2.deviceType, this) + "-" + deviceInfo2.meshAddress;
            }

            deviceInfo2.connectionStatus = ConnectionStatus.ON;
            deviceInfo2.update();
        }
        else
        {
        	deviceInfo2.deviceType = 0xA0FF;
        	deviceInfo2.name = "light";
        	deviceInfo2.update();
        	
        }

        if (deviceInfo2.deviceType == 0xC100) { //0xC100 = 49408
            MeshCommands.sendCtrlFF(deviceInfo2.meshAddress);
        }


        // Entries at address 255 sort after all lights. With mCtrCount 3 the entry goes to key
        // 258. With a count of 0 (key 255 still free) it goes to key 255.
        if (deviceInfo2.meshAddress == 255) {
            if (mCtrCount >= 1) {
                mDeviceSparseArray.put(deviceInfo2.meshAddress + mCtrCount, deviceInfo2);
            } else
                mDeviceSparseArray.put(deviceInfo2.meshAddress, deviceInfo2);
        } else {
            mDeviceSparseArray.put(deviceInfo2.meshAddress, deviceInfo2);
        }

        deviceInfo2.itemArray = new SparseArray<>();
        // 夜间模式信息初始化
        deviceInfo2.dayNightBean = new DayNightBean();
       // AppState.lights is keyed by the mesh address itself, not the shifted key, so every 255
       // device uses key 255 there.
       AppState.lights.put(deviceInfo2.meshAddress, deviceInfo2);

        // The row stores the name, the address and type as strings, the firmware and the MAC. The
        // other columns get empty strings and zeros.
        AppState.getLightDao().insertLight(deviceInfo2.name,
                String.valueOf(deviceInfo2.meshAddress),
                "",
                "",
                0,
                0,
                0,
                0,
                0,
                Integer.toString(deviceInfo2.deviceType),
                "",
                0,
                deviceInfo2.firmware,
                deviceInfo2.macAddress,"","","");

        mCurrStatus.setText(getString(R.string.success_add_a_device));
        // mDeviceSparseArray starts empty for each activity, so the counter shows how many devices
        // this screen has added.
        mMultiScrollNumber.setNumber(mDeviceSparseArray.size());
        adapter.notifyDataSetChanged();
        startScan(1500);

    

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        // Undoes onCreate: it idles the service, clears AppState.ready, removes the event listener
        // and unregisters the receiver registered in registerReceiver.
        super.onDestroy();
        TelinkLightService.Instance().idleMode(true);
        AppState.ready = false;
        mApplication.removeEventListener(this);
        unregisterReceiver(mReceiver);
    }

    /**
     * 已添加设备列表的适配器
     */
    class DeviceAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mDeviceSparseArray.size();
        }

        @Override
        public MeshDevice getItem(int i) {
            // SparseArray keeps its keys sorted, so position i walks devices in address order,
            // with the shifted 255 entries last.
            return mDeviceSparseArray.valueAt(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Each row is inflated once and then reused. The ViewHolder stored as its tag saves
            // repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(ScanDeviceActivity.this, R.layout.device_item, null);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
                viewHolder.name = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MeshDevice device = getItem(i);
            viewHolder.name.setText(device.name);
           viewHolder.icon.setImageResource(device.iconRes);
            return convertView;
        }
    }

    /**
     * Holds the views of one grid row and is stored as that row's tag.
     */
    private static class ViewHolder {
        TextView name;
        ImageView icon;

    }

    /**
     * Created with the activity, registered for Bluetooth adapter state changes in
     * registerReceiver, and unregistered in onDestroy.
     */
    public BroadcastReceiver mReceiver = new BluetoothStateReceiver(this);


    /**
     * 注册系统状态监听器
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.setPriority(999);
        registerReceiver(mReceiver, filter);
    }



    private void restart() {
        // When AppState's current index is -1, LauncherActivity is started and this process is
        // killed, so nothing after the call runs. FLAG_ACTIVITY_NEW_TASK is required because the
        // start comes from the application context.
        if (AppState.getInstance().getCurrentIndex() == -1) {
            Intent i = new Intent(TelinkApplication.getInstance(),
                    LauncherActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TelinkApplication.getInstance().startActivity(i);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
