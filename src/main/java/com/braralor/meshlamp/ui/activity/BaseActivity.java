package com.braralor.meshlamp.ui.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Toast;

import com.ws.mesh.gwi.R;

import unnamed.AppState;

/**
 * Base for the app's activities, as BaseFragment is for its fragments: one reusable loading
 * dialog and toasts shown through AppState.application.
 */
public class BaseActivity extends AppCompatActivity {

    public AlertDialog mBuilder;

    public void showDialog(Context context) {
        if (mBuilder == null) {
            mBuilder = new AlertDialog.Builder(context).create();
        }
        if (!mBuilder.isShowing()) {
            mBuilder.show();
        }
        Window window = mBuilder.getWindow();
        window.setContentView(R.layout.login_network_custom_dialog_view);
        window.setBackgroundDrawable(new BitmapDrawable());
    }

    public void dismiss() {
        if (mBuilder != null && mBuilder.isShowing()) {
            mBuilder.dismiss();
        }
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
