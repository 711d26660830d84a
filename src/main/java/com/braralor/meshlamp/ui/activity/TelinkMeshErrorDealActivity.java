package com.braralor.meshlamp.ui.activity;

import android.content.Intent;

/**
 * Base of the screens that scan for lamps: once the user has answered the system prompt that
 * turns on what a scan needs (request code 1), the screen is told through onLocationEnable().
 */
public abstract class TelinkMeshErrorDealActivity extends BaseActivity {

    public abstract void onLocationEnable();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onLocationEnable();
        }
    }
}
