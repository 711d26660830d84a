/*
 * Picks one fragment from "page_type" and shows it in activity_more. For case 7 the choice also
 * depends on the control-device flag and on the mesh address. The back control closes the
 * activity. Both activity results and permission results are forwarded to the chosen fragment,
 * which is why it is kept in mCurrFragment.
 */
package com.braralor.meshlamp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.ui.fragment.devicedetails.MoreFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.AlarmFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.BabyColorFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.BreathFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.ControlAlarmFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.GroupAlarmFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.NewMusicFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.PinchBombFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.ShakeDanceFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.TakePhotoFragment;
import com.ws.mesh.gwi.R;

import unnamed.ControlDeviceKeys;

/**
 * The More functions of a lamp or group ("mCurrMeshAddress"). Without "page_type" it lists them
 * (MoreFragment); page_type is a FunctionItem id: 0 breath, 1 camera colour, 2 music, 3 shake,
 * 4 baby colour, 5 pinch bomb, 6 day/night, 7 timing.
 */
public class MoreActivity extends BaseActivity {

    public BaseFragment mCurrFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        findViewById(R.id.ll_back_view).setOnClickListener(v -> finish());
        // 0xffff when the extra is missing, which sends case 7 to the group alarms.
        int address = getIntent().getIntExtra("mCurrMeshAddress", 0xffff);
        switch (getIntent().getIntExtra("page_type", -1)) {
            case 0:
                mCurrFragment = new BreathFragment();
                break;
            case 1:
                mCurrFragment = new TakePhotoFragment();
                break;
            case 2:
                mCurrFragment = new NewMusicFragment();
                break;
            case 3:
                mCurrFragment = new ShakeDanceFragment();
                break;
            case 4:
                mCurrFragment = new BabyColorFragment();
                break;
            case 5:
                mCurrFragment = new PinchBombFragment();
                break;
            case 6:
                mCurrFragment = new DayNightFragment();
                break;
            case 7:
                // A switch's timing, else a lamp's or a group's alarms as on the lamp page.
                if (getIntent().getBooleanExtra(ControlDeviceKeys.controlDeviceKey, false)) {
                    mCurrFragment = new ControlAlarmFragment();
                } else if (address > 0 && address < 0x8000) {
                    mCurrFragment = new AlarmFragment();
                } else {
                    mCurrFragment = new GroupAlarmFragment();
                }
                break;
            // A missing page_type (-1) or any value outside 0 to 7 shows the list of functions.
            default:
                mCurrFragment = new MoreFragment();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_more, mCurrFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pages start pickers and the settings page from the activity, so their results arrive
        // here.
        mCurrFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded as well, so the page that asked through this activity
        // learns of the user's answer.
        mCurrFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
