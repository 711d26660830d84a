/*
 * Gives the app's fragments a reusable loading dialog and short toast helpers. The dialog is
 * created the first time it is needed, kept in mLoadingDialog, and reused by later showDialog
 * calls. onDestroy dismisses it so it does not outlive the fragment. The String toasts use the
 * application context from AppState. The resource-id toast goes through getString, which needs the
 * fragment to be attached.
 */
package com.braralor.meshlamp.ui.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.ws.mesh.gwi.R;

import unnamed.AppState;

public class BaseFragment extends Fragment{

    /**
     * Null until the first showDialog call, then reused for the rest of the fragment's life.
     */
    public AlertDialog mLoadingDialog;

    public void showDialog(Context context) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new AlertDialog.Builder(context).create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        // The layout and background are applied after show(). AlertDialog builds its own content
        // when it is first shown, which would replace an earlier setContentView. These lines run
        // again on every call, even when the dialog was already showing.
        Window window = mLoadingDialog.getWindow();
        window.setContentView(R.layout.login_network_custom_dialog_view);
        window.setBackgroundDrawable(new BitmapDrawable());
    }
    /**
     * 关闭加载框
     */
    public void dismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(String msg, boolean isLongToast) {
        // isLongToast picks LENGTH_LONG when true and LENGTH_SHORT otherwise.
        Toast.makeText(AppState.application, msg, isLongToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(AppState.application, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int msgId) {
        Toast.makeText(AppState.application, getString(msgId), Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still open, so its window is not left attached to a
        // destroyed fragment.
        dismiss();
    }
}
