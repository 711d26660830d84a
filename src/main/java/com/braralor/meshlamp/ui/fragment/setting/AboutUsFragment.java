/*
 * Shows the app's about page: the installed version name, rows that each get a click listener,
 * dialogs for version-check results, and a bottom popup with a bundled QR image that can be saved
 * to external storage. onCreateView inflates the layout, then initView fills the view fields
 * before initListener attaches listeners to them. The fragment is its own IVersionCheck.
 * versionCheck hands results to the UI thread, and checkError only logs. SaveQrImageTask writes a
 * bitmap off the main thread and reports the outcome in a toast.
 */
package com.braralor.meshlamp.ui.fragment.setting;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.meshlamp.deal.IVersionCheck;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AboutCheckVersionClickListener;
import unnamed.AboutEmailClickListener;
import unnamed.AboutPhoneClickListener;
import unnamed.AboutUsBackListener;
import unnamed.AboutUsMenuListener;
import unnamed.AboutUsWindowDismisser;
import unnamed.AboutWebsitesClickListener;
import unnamed.CancelUpdateVersionListener;
import unnamed.ConfirmNewestVersionListener;
import unnamed.ConfirmUpdateVersionListener;
import unnamed.SaveWeChatQrLongClickListener;
import unnamed.UiUtils;
import unnamed.VersionCheckRunnable;

public class AboutUsFragment extends BaseFragment implements IVersionCheck {
    public View mView;
    public LinearLayout mLlBackView;
    public TextView mTvVersionInfo;
    public RelativeLayout mRlWebsites;
    public RelativeLayout mRlEmail;
    public RelativeLayout mRlIphone;
    public RelativeLayout mWeChat;
    public TextView mTvCheckVersion;
    /**
     * Null until onCreateView runs, then points at this fragment.
     */
    public IVersionCheck mVersionCheck = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_about_us, container, false);
        mVersionCheck = this;
        // initView must run before initListener, because the listeners are set on the view fields
        // it assigns, and those are null before it runs.
        initView(mView);
        initListener();
        return mView;
    }


    private void initListener() {
        //关于我的二维码
        mWeChat.setOnClickListener(new AboutUsMenuListener(this));

        //返回
        mLlBackView.setOnClickListener(new AboutUsBackListener(this));

        //智能官网
        mRlWebsites.setOnClickListener(new AboutWebsitesClickListener(this));

        //邮件
        mRlEmail.setOnClickListener(new AboutEmailClickListener(this));

        //电话
        mRlIphone.setOnClickListener(new AboutPhoneClickListener(this));
        //版本更新
        mTvCheckVersion.setOnClickListener(new AboutCheckVersionClickListener(this));

    }

    private void initView(View view) {
        mWeChat = view.findViewById(R.id.we_chat_number);
        mLlBackView = view.findViewById(R.id.ll_back_view);
        mTvVersionInfo = view.findViewById(R.id.app_info_version);
        mRlWebsites = view.findViewById(R.id.rl_websites);
        mRlEmail = view.findViewById(R.id.rl_email);
        mRlIphone = view.findViewById(R.id.rl_iphone);
        mTvCheckVersion = view.findViewById(R.id.tv_check_version);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the version text is read again each time the page becomes
        // visible. If the package lookup fails, the exception is only printed and the text keeps
        // whatever the layout set. Example: versionName "1.2.0" is shown as "V 1.2.0".
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            mTvVersionInfo.setText("V "+info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void versionCheck(final boolean isnewversion, final String body, final String version, final String htmlUrl) {
        // The result is posted to the UI thread because the runnable leads to dialogs, and views
        // may only be touched there. Once the page is left there is no activity, and the result is
        // dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new VersionCheckRunnable(this, isnewversion, body, version, htmlUrl));
        }
    }


    @Override
    public void checkError(int errorCode) {
        // A failed check is only logged with its error code, and no message reaches the user.
        Log.i("versionCheck", "版本检查失败:" + errorCode);
    }

    /**
     * 弹出新版本对话框
     *
     * @param body
     * @param version
     * @param url
     */
    public final void popVersionUpdateDialog(String body, String version, final String url) {
        // The dialog is shown first and its window content is then replaced with the custom
        // layout, so the views are looked up in that window afterwards. If getWindow returns null,
        // the shown dialog keeps its default content.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {

            window.setContentView(R.layout.dialog_version_check);
            final TextView tv_title = window.findViewById(R.id.tv_title);
            final TextView tv_content = window.findViewById(R.id.tv_content);
            final Button btn_confirm = window.findViewById(R.id.btn_confirm);
            final Button btn_cancel = window.findViewById(R.id.btn_cancel);
            // body must not be null, since equals is called on it. The literal "default" is
            // swapped for the localized default update text, and any other text is shown as given.
            if (body.equals("default")) {
                tv_content.setText(getString(R.string.default_update_info));
            } else {
                tv_content.setText(body);
            }
            // Example: version "2.3" gives the find_new_version text followed by "(v2.3)".
            String title = String.format("%s(v%s)", getString(R.string.find_new_version), version);
            tv_title.setText(title);
            // Both listeners receive the dialog so they can close it, and the confirm listener
            // also receives the download URL.
            btn_confirm.setOnClickListener(new ConfirmUpdateVersionListener(this, url, dialog));
            btn_cancel.setOnClickListener(new CancelUpdateVersionListener(this, dialog));
        }
    }

    public final void popVersionNewestDialog() {
        // Same show-then-set-content order as the update dialog, with one confirm button and no
        // text to fill.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_version_check_newest);
            final Button btn_confirm = window.findViewById(R.id.btn_confirm);
            btn_confirm.setOnClickListener(new ConfirmNewestVersionListener(this, dialog));
        }
    }


    //弹出带二维码图片的popwindow
    public final void popImgWindow(View v) {
        final View popWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.qr_code_img,
                null);
        // Width and height both use the screen width, so the popup is a square as wide as the
        // screen.
        PopupWindow PopupWindow = new PopupWindow(popWindowView, UiUtils.getScreenWidth(getActivity()), UiUtils.getScreenWidth(getActivity()));
        PopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_network_custom_dialog));
        PopupWindow.setOutsideTouchable(true);
        PopupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        ImageView imageView = popWindowView.findViewById(R.id.qr_code_img);
        // One decoded bitmap is shared by the image view and the long-click listener, so a long
        // press hands over the image that is on screen.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.doonne_wechat_logo);
        imageView.setImageBitmap(bitmap);
        imageView.setOnLongClickListener(new SaveWeChatQrLongClickListener(this, bitmap));
        RelativeLayout relativeLayout = popWindowView.findViewById(R.id.close_share_network);
        relativeLayout.setOnClickListener(new AboutUsWindowDismisser(this, PopupWindow));
        // Anchored to the bottom of v. On devices with a software navigation bar it is lifted by
        // the bar height so the bar does not cover it.
        if (UiUtils.hasSoftwareNavigation(getActivity())) {
            //有虚拟按键的适配

            PopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, UiUtils.getNavigationBarHeight(getActivity()));
        } else {
            //没有虚拟按键的适配
            PopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }


    }

    /**
     * doInBackground writes the file on a background thread and returns a message string.
     * onPostExecute then shows that message as a toast on the UI thread.
     */
    public class SaveQrImageTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        public String doInBackground(Bitmap... params) {
            String picSaveSuccess = "";
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                //写入SD卡中
                File myDir = new File(root + "/acmelight");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                Bitmap bitmap = params[0];
                // The folder and file name are fixed, so each save overwrites the previous
                // acmelight.png.
                String fname = "acmelight.png";
                File file = new File(myDir.getAbsolutePath(), fname);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 has no effect. The
                    // try-with-resources closes the stream even if compress throws.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                }
                // The success message is the success_photo text followed by the file's path.
                picSaveSuccess = getResources().getString(R.string.success_photo) + file;
                // Asks the media scanner to index the written file so gallery apps can list it.
                MediaScannerConnection.scanFile(getActivity(), new String[]{myDir.getAbsoluteFile() + "/" + "acmelight.png",}, null, null);
            } catch (Exception e) {
                // Any failure, such as missing storage or a write error, becomes the
                // save_photo_fail message instead of ending the task with an exception.
                picSaveSuccess = getResources().getString(R.string.save_photo_fail);
            }
            return picSaveSuccess;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            showToast(result, false);
        }
    }
}
