/*
 * Shows one fragment picked from the page_type extra: the language, network, about, voice,
 * change-info or lamp switch page. onCreate checks the app state, registers the activity with
 * AppState and builds the fragment through setFragment. Activity results are handed to that
 * fragment.
 */
package com.braralor.meshlamp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telink.TelinkApplication;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;
import com.braralor.meshlamp.ui.fragment.devicedetails.SwitchFragment;
import com.braralor.meshlamp.ui.fragment.setting.AboutUsFragment;
import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;
import com.braralor.meshlamp.ui.fragment.setting.SetLanguageFragment;
import com.braralor.meshlamp.ui.fragment.setting.VoiceFragment;
import com.ws.mesh.gwi.R;

import unnamed.StatusBarUtil;
import unnamed.AppState;

/**
 * 设置语言或者单灯开关页
 * <p>
 */
public class ThirdContentActivity extends BaseActivity {

    // 用于判断是设置语言还是单灯开关
    public int mPageType;
        public BaseFragment mCurrFragment;
        public FragmentTransaction mFragmentTransaction;
    /**
     * The page_type value that selects SwitchFragment. Values 0 to 4 pick the other pages.
     */
    public static final int SWITCH = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_content);
        
        // When AppState's current index is -1, restart kills the process, so setFragment is not
        // reached.
        restart();
        
        StatusBarUtil.setStatusBarColor(this,getApplicationContext().getResources().getColor(R.color.main_item_content_color));
    
        AppState.registerActivity(this, ThirdContentActivity.class.getSimpleName());
        
        // Defaults to 0, the language page, when the extra is absent.
        mPageType = getIntent().getIntExtra("page_type", 0);
        setFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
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
        // Drops the registration made in onCreate under the same simple name.
        AppState.unregisterActivity(ThirdContentActivity.class
                .getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the fragment built in setFragment, without calling super.
        mCurrFragment.onActivityResult(requestCode, resultCode, data);
    }


    private void setFragment() {

        // A new transaction is begun on each call and committed at the end. A page type with no
        // case, such as 5, leaves mCurrFragment unset.
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Page types 0–3 are language, network, about and voice, 4 the gateway's info page. SWITCH (6)
        // is the lamp switch.
        switch (mPageType) {
            case 0:
                mCurrFragment = new SetLanguageFragment();
                break;
            case 1:
                mCurrFragment = new ChoseNetworkFragment();
                break;
            case 2:
                mCurrFragment = new AboutUsFragment();
                break;
            case SWITCH:
                mCurrFragment = new SwitchFragment();
                break;
            case 3:
                mCurrFragment = new VoiceFragment();
                break;
            case 4:
                mCurrFragment = new ChangeInfoFragment();
                break;
        }
        mFragmentTransaction.replace(R.id.activity_third_content, mCurrFragment);
        mFragmentTransaction.commit();
    }

    private void restart() {
        // When the current index is -1, LauncherActivity is started as a new task from the
        // application context and this process is killed.
        if (AppState.getInstance().getCurrentIndex() == -1) {
            Intent i = new Intent(TelinkApplication.getInstance(),
                    LauncherActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TelinkApplication.getInstance().startActivity(i);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
    
    
}
