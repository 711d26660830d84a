/*
 * Shows the control page for one mesh address taken from the mCurrMeshAddress extra, swapping
 * fragments into R.id.activity_content. onCreate binds the views, sets the listeners and reads the
 * address and device type through getData. It then picks the first page: the switch page for type
 * byte 0xa7, otherwise a simulated tap on the colour tab. The colour and timing tabs toggle
 * mIsShowColor and replace mCurrFragment, which the add-timing button reads to pass its tap to the
 * current alarm fragment. Addresses from 0x8000 up skip the device lookup, get no edit button and
 * use the group alarm page.
 */
package com.braralor.meshlamp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telink.TelinkApplication;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceCtrlFragment;
import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceFourCtrlFragment;
import com.braralor.meshlamp.ui.fragment.devicedetails.PwmDeviceCtrlFragment;
import com.braralor.meshlamp.ui.fragment.devicedetails.SOSCtrlFragment;
import com.braralor.meshlamp.ui.fragment.devicedetails.SingleCoolCtrlFragment;
import com.braralor.meshlamp.ui.fragment.devicedetails.SwitchFragment;
import com.braralor.meshlamp.ui.fragment.devicedetails.ThreeRgbFragment;
import com.braralor.meshlamp.ui.fragment.devicedetails.WarmCoolCtrlFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.AlarmFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.GroupAlarmFragment;
import com.ws.mesh.gwi.R;

import unnamed.LogUtil;
import unnamed.StatusBarUtil;
import unnamed.AppState;
import unnamed.MeshDevice;

/**
 * 控制设备的父activity
 */
public class ContentActivity extends BaseActivity {

    /**
     * 当前显示的Fragment
     */
    public BaseFragment mCurrFragment;

    /**
     * 返回按钮
     */
    public RelativeLayout mBackView;

    /**
     * 颜色页面Tab
     */
    public TextView mTvCtrlColor;

    /**
     * 呼吸页面Tab
     */
    public TextView mTvCtrlBreath;

    /**
     * 更多功能
     **/
    public LinearLayout mMoreTab;

    /**
     * 编辑设备信息按钮
     */
    public ImageView mIvEditor;

    /**
     * Add-timing button; it is visible only on the timing tab, where its click is handed to the
     * alarm fragment on screen.
     */
    public ImageView mIvAddTiming;

    /**
     * 当前是否显示颜色页面
     */
    public boolean mIsShowColor = false;

    /**
     * 当前的设备地址
     */
    public int deviceAddress;

    /**
     * 设备类型
     */
    public int mDevType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        //当应用被系统回收后，重启应用
        restart();
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getApplicationContext().getResources().getColor(R.color.main_item_content_color));
        mTvCtrlColor = (TextView) findViewById(R.id.tv_dev_ctrl_color);
        mTvCtrlBreath = (TextView) findViewById(R.id.tv_dev_ctrl_breath);
        mIvEditor = (ImageView) findViewById(R.id.iv_device_info_change);
        mIvAddTiming = (ImageView) findViewById(R.id.iv_add_schedule);
        mBackView = (RelativeLayout) findViewById(R.id.ll_back_view);
        mMoreTab = (LinearLayout) findViewById(R.id.more_tab);
        // Only the two alarm fragments accept this click; on any other page it does nothing.
        mIvAddTiming.setOnClickListener(v -> {
            if (mCurrFragment instanceof AlarmFragment) {
                ((AlarmFragment) mCurrFragment).addAlarm();
            } else if (mCurrFragment instanceof GroupAlarmFragment) {
                ((GroupAlarmFragment) mCurrFragment).addAlarm();
            }
        });
        // Listeners are set before the performClick below, or that click would load no page.
        initListener();
        // getData fills deviceAddress and mDevType, which the page choice below and the colour tab
        // both read.
        getData();
        // The high byte picks the page family: a type of 0xa702 gives (0xa702 >> 8) & 0xff = 0xa7
        // and loads the switch page. Addresses that skip the device lookup leave mDevType at 0, so
        // type is 0.
        int type = (mDevType >> 8) & 0xff;
        if (type == 0xa7) {
            // Both tabs are hidden for the switch page, so mIsShowColor stays false and the timing
            // page cannot be reached.
            mTvCtrlColor.setVisibility(View.GONE);
            mTvCtrlBreath.setVisibility(View.GONE);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            mCurrFragment = new SwitchFragment();
            ft.replace(R.id.activity_content, mCurrFragment);
            ft.commit();
        } else {
            mTvCtrlColor.setVisibility(View.VISIBLE);
            mTvCtrlBreath.setVisibility(View.VISIBLE);
            // mIsShowColor starts false, so this click passes the guard and loads the colour page
            // as the first page.
            mTvCtrlColor.performClick();
        }
        // Registered under the simple class name; onDestroy unregisters with the same key.
        AppState.registerActivity(this, ContentActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 初始化点击监听
     */
    private void initListener() {
        // The edit screen receives the address and page_type 2; a toast replaces it when the
        // address is zero or below.
        mIvEditor.setOnClickListener(v -> {
            //未登录时给出提示
            if (deviceAddress <= 0) {
                showToast(getString(R.string.login_remind));
                return;
            }
            Intent intent = new Intent(ContentActivity.this, InfoChangeActivity.class);
            intent.putExtra("mCurrMeshAddress", deviceAddress);
            intent.putExtra("page_type", 2);
            startActivity(intent);
        });
        mBackView.setOnClickListener(v -> finish());
        // The more screen gets the address even when it is zero or below; no check is made here.
        mMoreTab.setOnClickListener(v -> {
            Intent intent = new Intent(ContentActivity.this, MoreActivity.class);
            intent.putExtra("mCurrMeshAddress", deviceAddress);
            startActivity(intent);
        });
        // The mIsShowColor guard makes a tap on the active tab a no-op, so the fragment is not
        // rebuilt.
        mTvCtrlColor.setOnClickListener(v -> {
            if (mIsShowColor) {
                return;
            } else {
                mIsShowColor = true;
                //进入颜色页面
                mTvCtrlColor.setBackgroundResource(R.drawable.ctrl_device_color_tab_background);
                mTvCtrlBreath.setBackgroundResource(R.drawable.ctrl_dev_breath_background);
                // The selected tab gets grey text and the other white; the timing tab mirrors
                // this.
                mTvCtrlColor.setTextColor(0xFF999999);
                mTvCtrlBreath.setTextColor(Color.WHITE);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The page is rebuilt from mDevType on each switch back, so the same type always
                // gives the same kind of page, as a new instance.
                mCurrFragment = colorPage((mDevType >> 8) & 0xff);
                ft.replace(R.id.activity_content, mCurrFragment);
                ft.commit();
                // Addresses below 0x8000, zero included, show the edit button, whose click then
                // rejects zero or below; add-timing stays hidden on this tab either way.
                if (deviceAddress < 0x8000) {
                    mIvEditor.setVisibility(View.VISIBLE);
                    mIvAddTiming.setVisibility(View.GONE);
                } else {
                    mIvEditor.setVisibility(View.GONE);
                    mIvAddTiming.setVisibility(View.GONE);
                }
            }
        });
        mTvCtrlBreath.setOnClickListener(v -> {
            if (!mIsShowColor) {
                return;
            } else {
                mIsShowColor = false;
                //进入定时页面
                mTvCtrlBreath.setTextColor(0xFF999999);
                mTvCtrlColor.setTextColor(Color.WHITE);
                mTvCtrlColor.setBackgroundResource(R.drawable.ctrl_dev_color_background);
                mTvCtrlBreath.setBackgroundResource(R.drawable.ctrl_device_breath_tab_background);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Positive addresses below 0x8000 get the per-device alarm page; all others,
                // including zero and the default 0xFFFF, get the group page.
                if (deviceAddress > 0 && deviceAddress < 0x8000) {
                    mCurrFragment = new AlarmFragment();
                } else {
                    mCurrFragment = new GroupAlarmFragment();
                }
                fragmentTransaction.replace(R.id.activity_content, mCurrFragment);
                fragmentTransaction.commit();
                // Here the edit button is hidden and add-timing shown, the reverse of the colour
                // tab.
                mIvEditor.setVisibility(View.GONE);
                mIvAddTiming.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The colour tab's page for a lamp family (high byte of the device type); groups, all lamps and
     * other types get the SOS page.
     */
    private BaseFragment colorPage(int type) {
        switch (type) {
            case 0xa0: return new DeviceCtrlFragment();
            case 0xa1: case 0xa2: return new DeviceFourCtrlFragment();
            case 0xa3: return new ThreeRgbFragment();
            case 0xa4: case 0xa5: return new SingleCoolCtrlFragment();
            case 0xa6: return new WarmCoolCtrlFragment();
            case 0xa9: return new PwmDeviceCtrlFragment();
            default: return new SOSCtrlFragment();
        }
    }

    /**
     * 获取传参
     */
    public void getData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // A missing extra gives 0xFFFF, which falls into the 0x8000-and-up branch below.
        deviceAddress = intent.getIntExtra("mCurrMeshAddress", 0xFFFF);
        if (deviceAddress <= 0) {
            //没有登录设备地址为空
            mDevType = 0;
            return;
        }
        // Addresses from 0x8000 up skip the lookup, so mDevType keeps its value, 0 on a fresh
        // activity, and the colour tab shows the SOS page.
        if (deviceAddress >= 0x8000) {
            mIvEditor.setVisibility(View.GONE);
            return;
        }
        // A missing device list or entry closes the activity, as no type is known to pick a page
        // from.
        if (AppState.lights == null) {
            finish();
            return;
        }
        if (AppState.lights.get(deviceAddress) == null) {
            finish();
            return;
        }
        MeshDevice btDevice = AppState.lights.get(deviceAddress);
        mDevType = btDevice.deviceType;
        LogUtil.d("Type", "mdev" + mDevType);
    }

    /**
     * 当前网络索引无效时，重新打开启动页并结束当前进程
     */
    private void restart() {
        if (AppState.getInstance().getCurrentIndex() == -1) {
            Intent intent = new Intent(TelinkApplication.getInstance(), LauncherActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application context;
            // the process is then killed, ending this activity too.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TelinkApplication.getInstance().startActivity(intent);
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState.unregisterActivity(ContentActivity.class.getSimpleName());
    }
}
