package com.braralor.meshlamp.ui.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import unnamed.AppState;

/**
 * Base for the app's activities, as BaseFragment is for its fragments: toasts shown through
 * AppState.application.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Closes the loading dialog of BaseFragment's kind; no activity shows one, so there is
     * nothing to close.
     */
    public void dismiss() {
    }

    public void showToast(String msg, boolean isLongToast) {
        Toast.makeText(AppState.application, msg, isLongToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(AppState.application, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int msgId) {
        Toast.makeText(AppState.application, getString(msgId), Toast.LENGTH_SHORT).show();
    }
}
