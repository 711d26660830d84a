/*
 * Hosts one settings fragment chosen by the page_type intent extra, after checking the app state.
 * The activity registers itself with AppState under its simple name for as long as it lives.
 */
package com.braralor.meshlamp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telink.TelinkApplication;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.GroupTimeEditFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.TimeEditFragment;
import com.braralor.meshlamp.ui.fragment.setting.SettingFragment;
import com.ws.mesh.gwi.R;

import unnamed.StatusBarUtil;
import unnamed.AppState;

/**
 * 设置页
 * <p>
 */
public class SettingActivity extends BaseActivity {


    public BaseFragment mCurrFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    
        // restart starts the launcher and kills the process when AppState's current index is -1,
        // so the rest of onCreate runs only with a valid index.
        restart();
        
        StatusBarUtil.setStatusBarColor(this,getApplicationContext().getResources().getColor(R.color.main_item_content_color));
        AppState.registerActivity(this, SettingActivity.class.getSimpleName());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // page_type defaults to 0, the settings page. Values 1, 2 and 3 select the time edit
        // fragments, and any other value leaves mCurrFragment null.
        int pageType = getIntent().getIntExtra("page_type", 0);
        switch (pageType) {
            case 0:
                mCurrFragment = new SettingFragment();
                break;
            case 2:
                mCurrFragment = new GroupTimeEditFragment();
                break;
    		case 1: 
    			mCurrFragment = new TimeEditFragment();
    			  break;

            case 3: //Control Group
                mCurrFragment = new ControlTimeEditFragment();
                break;

        }
        fragmentTransaction.replace(R.id.activity_setting, mCurrFragment);
        fragmentTransaction.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate under the same simple name.
        AppState.unregisterActivity(SettingActivity.class.getSimpleName());
    }
    
    /**
     * Starts LauncherActivity in a new task, which a start from the application context requires,
     * then ends this process.
     */
    private void restart() {
        if (AppState.getInstance().getCurrentIndex() == -1) {
            Intent i = new Intent(TelinkApplication.getInstance(),
                    LauncherActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TelinkApplication.getInstance().startActivity(i);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
    
    
}
