/*
 * Picks one page fragment from the "page_type" extra and shows it in info_change_content. Values
 * 3, 4 and 5 choose the colour, white and level editors; any other value, or no value, chooses the
 * info page. The activity is registered in AppState under its class name until it is destroyed,
 * and activity results are forwarded to the chosen fragment.
 */
package com.braralor.meshlamp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;
import com.braralor.meshlamp.ui.fragment.colorset.ColorSetFragment;
import com.braralor.meshlamp.ui.fragment.colorset.OneSetFragment;
import com.braralor.meshlamp.ui.fragment.colorset.WarmSetFragment;
import com.ws.mesh.gwi.R;

import unnamed.AppState;
import unnamed.StatusBarUtil;

/**
 * Host of the device info page (page_type 2) and of the preset editors: 3 colour, 4 white
 * (warm/cool), 5 level.
 */
public class InfoChangeActivity extends BaseActivity {

    public BaseFragment mCurrFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_change);
        StatusBarUtil.setStatusBarColor(this, getApplicationContext().getResources().getColor(R.color.main_item_content_color));
        // Registered under its simple class name; onDestroy unregisters it under the same key, so
        // the two must stay the same.
        AppState.registerActivity(this, InfoChangeActivity.class.getSimpleName());
        switch (getIntent().getIntExtra("page_type", 2)) {
            case 3:
                mCurrFragment = new ColorSetFragment();
                break;
            case 4:
                mCurrFragment = new WarmSetFragment();
                break;
            case 5:
                mCurrFragment = new OneSetFragment();
                break;
            default:
                mCurrFragment = new ChangeInfoFragment();
                break;
        }
        // replace leaves exactly one page in the container, and that page is the one kept in
        // mCurrFragment for forwarding results.
        getSupportFragmentManager().beginTransaction().replace(R.id.info_change_content, mCurrFragment).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState.unregisterActivity(InfoChangeActivity.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QR scan is started from the activity, so its result is passed on to the page.
        mCurrFragment.onActivityResult(requestCode, resultCode, data);
    }
}
