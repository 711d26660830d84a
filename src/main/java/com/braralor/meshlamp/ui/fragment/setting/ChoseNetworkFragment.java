/*
 * Lists the stored mesh networks and lets the user switch the current one, add one by typed name
 * or scanned QR text, share one as a QR image and save that image to external storage. mMeshes
 * backs the RecyclerView and is filled in onCreateView from the shared AppState.meshes map, with
 * the entry keyed "Fulife" moved to the top. mCurrNetWork holds the current mesh name, and
 * loginMesh keeps it in step with CachePrefs. Scanned text arrives in onActivityResult and passes
 * through formTextToJson to addNewNetwork, which stores the mesh and calls loginMesh. loginMesh
 * repoints app state and data tables and schedules a delayed login, and loginNewNetwork starts the
 * connection and refreshes the list.
 */
package com.braralor.meshlamp.ui.fragment.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.braralor.meshlamp.model.Mesh;
import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.DividerGridItemDecoration;
import com.braralor.meshlamp.views.SwipeMenuLayout;
import com.ws.mesh.gwi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AppState;
import unnamed.BitmapLongClickListener;
import unnamed.CachePrefs;
import unnamed.CancelAddNetworkListener;
import unnamed.CancelPopupListener;
import unnamed.ChoseBackClickListener;
import unnamed.ChooseNetworkClickListener;
import unnamed.CloseSharePopupListener;
import unnamed.CodeVerifier;
import unnamed.ConfirmAddNetworkListener;
import unnamed.ConnectionConfig;
import unnamed.DeleteNetworkClickListener;
import unnamed.LocalAddNetworkListener;
import unnamed.LampDataJson;
import unnamed.LoginMeshRunnable;
import unnamed.MatrixBitmapFactory;
import unnamed.MeshTableManager;
import unnamed.NetworkItemClickListener;
import unnamed.NetworkPopupDismissListener;
import unnamed.NetworkScanClickListener;
import unnamed.ParamMap;
import unnamed.PopupClickListener;
import unnamed.QrWriter;
import unnamed.ScanQrAddNetworkListener;
import unnamed.ShowKeyboardRunnable;
import unnamed.UiUtils;

public class ChoseNetworkFragment extends BaseFragment {

    /**
     * Matched in onActivityResult: only results with this code and RESULT_OK are parsed as scanned
     * QR text.
     */
    public static final int REQUEST_CODE = 1;
    public View mView;
    /**
     * Limit in bytes, not characters, for names read from a QR code. With Android's UTF-8 default,
     * "Living" (6 bytes) passes, while four Chinese characters (12 bytes) are rejected.
     */
    public static final int NAME_LENGTH = 10;
    /**
     * Name of the current network. Rows are compared against it when bound, and it names the saved
     * QR image file.
     */
    public String mCurrNetWork;
    public RecyclerView mNetWorkView;
    public NetworkListAdapter mNetworkListAdapter;
    public ImageView mAddNetwork;
    /**
     * Within this file it is only set, to true, when the add popup opens.
     */
    public boolean isShowPop;

    /**
     * Backing list of the adapter, so an index in it is the row position.
     */
    public List<Mesh> mMeshes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.fragment_chose_network, null);
        mNetWorkView = mView.findViewById(R.id.network_list);
        mAddNetwork = mView.findViewById(R.id.add_new_network);
        View backView = mView.findViewById(R.id.ll_back_view);
        mNetWorkView.setItemAnimator(new DefaultItemAnimator());
        backView.setOnClickListener(new ChoseBackClickListener(this));
        mAddNetwork.setOnClickListener(new PopupClickListener(this));

        // Loads the mesh map from the database only when AppState has none yet; otherwise the
        // already loaded shared map is reused.
        if (AppState.meshes == null) {
            AppState.meshes = AppState.getMeshDao().queryMeshes();
        }
        Iterator iter = AppState.meshes.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entity = (Map.Entry) iter.next();
            String key = (String) entity.getKey();
            // The entry keyed "Fulife" goes to index 0, and the rest keep the map's iteration
            // order. Example: iteration order A, Fulife, B gives Fulife, A, B.
            if (key.equals("Fulife")) {
                mMeshes.add(0, (Mesh) entity.getValue());
            } else {
                mMeshes.add((Mesh) entity.getValue());
            }
        }
        // Read after the list is built and before the adapter is set, so the first bind already
        // knows which row is current.
        mCurrNetWork = CachePrefs.getMeshAccount();
        mNetWorkView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNetWorkView.addItemDecoration(new DividerGridItemDecoration(getActivity(), 2, getActivity().getResources().getColor(R.color.status_bar)));
        mNetworkListAdapter = new NetworkListAdapter();
        mNetWorkView.setAdapter(mNetworkListAdapter);
        return mView;
    }


    /**
     * Reads mMeshes and mCurrNetWork directly from the fragment, so after changing either one
     * notifyDataSetChanged must be called for the rows to update.
     */
    public class NetworkListAdapter extends RecyclerView.Adapter {
        public final ChoseNetworkFragment fragment = ChoseNetworkFragment.this;

        @Override
        public int getItemCount() {
            return mMeshes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Mesh mesh = mMeshes.get(position);
            NetworkListViewHolder holder = (NetworkListViewHolder) viewHolder;
            holder.mTvName.setText(mesh.showName);
            // Every path sets the visibility of both buttons, because rows are recycled and would
            // otherwise keep a previous row's state. The resulting cases are: the Fulife row shows
            // neither add nor delete, the current other row shows add but not delete, and a
            // non-current other row shows delete but not add.
            if (("Fulife").equals(mesh.name)) {
                holder.mTvName.setText(getString(R.string.defalut_home));
                holder.mDeleteNetWork.setVisibility(View.GONE);
                holder.mAddNetwork.setVisibility(View.GONE);
            } else {
                holder.mAddNetwork.setVisibility(View.VISIBLE);
                holder.mDeleteNetWork.setVisibility(View.VISIBLE);
            }
            //当前网络处理
            if (mesh.name.equals(mCurrNetWork)) {

                if (("Fulife").equals(mesh.name)) {
                    holder.mAddNetwork.setVisibility(View.GONE);
                } else {
                    holder.mAddNetwork.setVisibility(View.VISIBLE);
                }
                // The current network cannot be deleted from its row.
                holder.mDeleteNetWork.setVisibility(View.GONE);
                holder.mIvChose.setImageResource(R.drawable.device_set_group_selected);
            } else {
                //非当前网络处理
                holder.mAddNetwork.setVisibility(View.GONE);
                holder.mIvChose.setImageResource(R.drawable.device_setting_group_normal);
            }
            //选择网络的监听事件
            holder.mIvChose.setOnClickListener(new ChooseNetworkClickListener(this, mesh));
            //分享网络的监听事件
            holder.mShare.setOnClickListener(new NetworkItemClickListener(this, holder, mesh));
            //添加网络设备一键入网的监听事件
            holder.mAddNetwork.setOnClickListener(new NetworkScanClickListener(this, holder));
            //删除对应的网络
            holder.mDeleteNetWork.setOnClickListener(new DeleteNetworkClickListener(this, holder, mesh, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_network_chose_item, parent, false);
            return new NetworkListViewHolder(view);

        }


    }

    /**
     * Looks up the row's views once when the row is created, so binding only fills them.
     */
    public class NetworkListViewHolder extends RecyclerView.ViewHolder {
        public SwipeMenuLayout mView;
        public TextView mDeleteNetWork;
        public TextView mAddNetwork;
        public TextView mShare;
        public ImageView mIvChose;
        public TextView mTvName;

        public NetworkListViewHolder(View itemView) {
            super(itemView);
            this.mView = (SwipeMenuLayout) itemView.findViewById(R.id.swipeMenu);
            this.mDeleteNetWork = (TextView) itemView.findViewById(R.id.delete_network);
            this.mAddNetwork = (TextView) itemView.findViewById(R.id.add_device);
            this.mShare = (TextView) itemView.findViewById(R.id.share);
            this.mIvChose = (ImageView) itemView.findViewById(R.id.chose_current_network);
            this.mTvName = (TextView) itemView.findViewById(R.id.network_name);
        }
    }

    /**
     * 添加新的网络
     */
    public final void addLocalNetwork() {
        // Same show-then-set-content order as the other dialogs in this class.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.custom_change_network_dialog);
        // Clearing these flags lets the EditText in the custom layout take input-method focus, and
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gains focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE));
        EditText editText = window.findViewById(R.id.new_network_name);
        editText.setHint(R.string.new_home_name);
        // Made focusable so that ShowKeyboardRunnable, posted 100 ms later once the dialog is up,
        // can bring up the keyboard for it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //弹出键盘
        AppState.handler.postDelayed(new ShowKeyboardRunnable(editText), 100);
        Button confirm = window.findViewById(R.id.add_new_network_ok);
        Button cancel = window.findViewById(R.id.add_new_network_cancel);
        cancel.setOnClickListener(new CancelAddNetworkListener(this, dialog));
        // The confirm listener receives the EditText and the dialog, so it can read the typed name
        // and close the dialog.
        confirm.setOnClickListener(new ConfirmAddNetworkListener(this, editText, dialog));
    }


    /**
     * 添加新网络
     */
    public final void addNewNetwork(String showName) {
        // Builds a mesh from the display name. Table names come from showName, the internal name
        // is showName with a verify code appended, and the password is derived from that internal
        // name. The mesh is then put into the shared map under its internal name, stored through
        // MeshTableManager, appended to the list and made current.
        Mesh newMesh = new Mesh();
        newMesh.gatewayData = new HashMap<>();
        newMesh.groupTable = MeshTableManager.getInstance().groupTableName(showName);
        newMesh.deviceTable = MeshTableManager.getInstance().deviceTableName(showName);
        newMesh.name = CodeVerifier.appendVerifyCode(showName);
        newMesh.showName = showName;
        newMesh.password = CodeVerifier.extractVerifyPrefix(newMesh.name);
        // factoryName equals the key that onCreateView keeps at the top of the list.
        newMesh.factoryPassword = "2846";
        newMesh.factoryName = "Fulife";
        AppState.meshes.put(newMesh.name, newMesh);
        MeshTableManager.getInstance().addMesh(showName, newMesh.name, newMesh.password, "");
        // The list is not notified here; the refresh comes from notifyDataSetChanged in
        // loginNewNetwork.
        mMeshes.add(newMesh);
        loginMesh(newMesh);
    }

    private void formTextToJson(String text) {
        Log.i("ChoseNetworkFragment","text = "+text);
        // The guard is only a substring check for both keys. Null or empty text, or text missing
        // either key, shows the qr_code_isError toast.
        if (!TextUtils.isEmpty(text) && (text.contains("meshNetName")) && (text.contains("meshNetPassword"))) {
            JSONObject jsonObject = JSON.parseObject(text);
            String meshNetName = jsonObject.getString("meshNetName");
            String meshNetPassword = jsonObject.getString("meshNetPassword");
            String meshNetVersion = jsonObject.getString("meshNetVersion");
            String meshNetCommand = jsonObject.getString("meshNetCommand");

            //判断meshNetName的名称长度
            if (meshNetName.getBytes().length > NAME_LENGTH) {
                // Checked before the duplicate test, so an over-long name is rejected even if it
                // is also a duplicate.
                Toast.makeText(getActivity(), "名称过长", Toast.LENGTH_SHORT).show();
                return;
            }
            //判断名字是否重复
            for (Mesh mesh : mMeshes) {
                // Compared against each listed mesh's name; on a match, nothing is added.
                if (meshNetName.equals(mesh.name)) {
                    showToast(getString(R.string.network_is_exist));
                    return;
                }
            }
            //添加新的网络
            addNewNetwork(meshNetName);

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.qr_code_isError), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 切换网络
     */
    public final void loginMesh(Mesh mesh) {
        // Choosing the network that is already current returns at once, with no disconnect or
        // reconnect.
        if (mesh.name.equals(mCurrNetWork))
            return;
        // Order matters: the mesh and the saved account are switched, and the device and group
        // DAOs are pointed at the new tables, before refreshLights and refreshGroups, so the
        // refresh reads the new network's data.
        AppState.getInstance().setMesh(mesh);
        CachePrefs.setMeshAccount(mesh.name);
        AppState.getLightDao().setTableName(mesh.deviceTable);
        AppState.getGroupDao().setTableName(mesh.groupTable);
        AppState.getInstance().refreshLights();
        AppState.getInstance().refreshGroups();
        // Updated before the delayed login, so another tap on the same row during the wait returns
        // early.
        mCurrNetWork = mesh.name;

        // getMesh() now returns the mesh set above, so the alarm list is parsed from this
        // network's stored schedule string.
        AppState.getInstance().setAlarmList(LampDataJson.parseSchedulesLegacy(AppState.getInstance().getMesh().mAlarmStr));
        // An existing session is closed before the new login. showDialog opens the dialog that
        // loginNewNetwork later dismisses.
        if (TelinkLightService.Instance().isLogin()) {
            TelinkLightService.Instance().disconnect();
        }
        showDialog(getActivity());
        // The login task runs on the shared handler 1000 ms later, after the disconnect above.
        AppState.handler.postDelayed(new LoginMeshRunnable(this, mesh), 1000);
    }

    public final void loginNewNetwork(Mesh mesh) {

        // Puts the light service into idle mode before the new connection settings are applied.
        if (TelinkLightService.Instance() != null)
            TelinkLightService.Instance().idleMode(true);
        // The shared connection config gets this mesh's name and password, a 7-second timeout and
        // automatic notifications, and is then passed to autoConnect.
        final ConnectionConfig config = ParamMap.getConnectionConfig();
        config.setMeshName(mesh.name);
        config.setPassword(mesh.password);
        config.setTimeoutSeconds(7);
        config.setAutoEnableNotification(true);
        TelinkLightService.Instance().autoConnect(config);
        // Redraws the rows so the new current network gets the selected icon and its buttons.
        // dismiss then closes the dialog opened in loginMesh.
        mNetworkListAdapter.notifyDataSetChanged();
        dismiss();
    }

    public final void popImgWindow(View view, String currNetWork) {
        final View popWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.qr_code_img,
                null);
        // Unlike the about page popup, this one is as wide and as tall as the screen.
        PopupWindow PopupWindow = new PopupWindow(popWindowView, UiUtils.getScreenWidth(getActivity()), UiUtils.getScreenHeight(getActivity()));
        PopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_network_custom_dialog));
        PopupWindow.setOutsideTouchable(true);
        PopupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        ImageView imageView = popWindowView.findViewById(R.id.qr_code_img);
        // The same bitmap is shown and handed to the long-click listener. getQrCodeImg returns
        // null if encoding fails, which leaves the image empty.
        Bitmap qrCodeImg = getQrCodeImg(currNetWork);
        imageView.setImageBitmap(qrCodeImg);
        imageView.setOnLongClickListener(new BitmapLongClickListener(this, qrCodeImg));
        RelativeLayout relativeLayout = popWindowView.findViewById(R.id.close_share_network);
        relativeLayout.setOnClickListener(new CloseSharePopupListener(this, PopupWindow));
        if (UiUtils.hasSoftwareNavigation(getActivity())) {
            //有虚拟按键的适配
            PopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, UiUtils.getNavigationBarHeight(getActivity()));
        } else {
            //没有虚拟按键的适配
            PopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Opens a bottom popup a quarter of the screen high with three choices: add locally, add by
     * scanning, or cancel. Each listener receives the popup so it can close it.
     */
    public final void popWindow(View view) {
        final View popWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout,
                null);
        //这里设置展示窗口大小
        final PopupWindow popupWindow = new PopupWindow(popWindowView, UiUtils.getScreenWidth(getActivity()), (UiUtils.getScreenHeight(getActivity()) / 4));

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_new_network_custom_dialog));
        isShowPop = true;
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new NetworkPopupDismissListener(this));
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        TextView local = popWindowView.findViewById(R.id.local_add_new_network);
        TextView scanQrNetwork = popWindowView.findViewById(R.id.scan_qr_code_add_network);
        TextView cancelNetwork = popWindowView.findViewById(R.id.cancel);
        local.setOnClickListener(new LocalAddNetworkListener(this, popupWindow));
        scanQrNetwork.setOnClickListener(new ScanQrAddNetworkListener(this, popupWindow));
        cancelNetwork.setOnClickListener(new CancelPopupListener(this, popupWindow));
        if (UiUtils.hasSoftwareNavigation(getActivity())) {
            //有虚拟按键的适配
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, UiUtils.getNavigationBarHeight(getActivity()));
        } else {
            //没有虚拟按键的适配
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Encodes a JSON object with the network name, a fixed password, and version and command
     * fields into a square QR bitmap of 300 dp. The UTF-8 hint lets names with non-ASCII
     * characters encode. Any failure is printed and null is returned.
     */
    public Bitmap getQrCodeImg(String networkName) {
        Bitmap bitmap = null;
        try {
            JSONObject json = new JSONObject();

            json.put("meshNetName", networkName);
            json.put("meshNetPassword", "912846");
            json.put("meshNetVersion ", 1);
            json.put("meshNetCommand ", "shareNetwork");

            String content = json.toJSONString();

            // dpToPx converts to pixels for this screen, so the QR size follows screen density.
            int width = (int) UiUtils.dpToPx(300);
            int height = (int) UiUtils.dpToPx(300);

            QrWriter qrCodeEncoder = new QrWriter();
            Map<EncodeHintType, Object> hintType = new HashMap<>();
            hintType.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            bitmap = MatrixBitmapFactory.toBitmap(qrCodeEncoder.encode(content, BarcodeFormat.QR_CODE, width, height, hintType));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Works like the about page task, but the folder is named after the app_name string and the
     * file after the current network. Each network therefore keeps its own image, and saving again
     * overwrites it. The result toast is shown with true where the about page passes false.
     */
    public class SaveNetworkQrImageTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        public String doInBackground(Bitmap... params) {
            String picSaveSuccess = "";
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                //写入SD卡中
                File myDir = new File(root + "/" + getString(R.string.app_name));
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                Bitmap bitmap = params[0];
                // Example: current network "Home" is saved as Home.png in that folder.
                String fname = "" + mCurrNetWork + ".png";
                File file = new File(myDir.getAbsolutePath(), fname);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                }
                picSaveSuccess = getResources().getString(R.string.success_photo) + file;
                // Scans the same path the image was written to, so the saved file shows up in
                // gallery apps.
                MediaScannerConnection.scanFile(getActivity(), new String[]{myDir.getAbsoluteFile() + "/" + fname,}, null, null);
            } catch (Exception e) {
                picSaveSuccess = getResources().getString(R.string.save_photo_fail);
            }
            return picSaveSuccess;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            showToast(result, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled scan, is ignored. The scanned text arrives in the
        // res_text extra.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String revValue = data.getStringExtra("res_text");
            formTextToJson(revValue);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
