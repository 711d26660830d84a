package com.braralor.meshlamp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher entry. The application's start-up has run by now (also in a new process), so it
 * opens the main screen.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
