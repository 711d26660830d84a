/*
 * Manages one lamp group, chosen by the mesh address in the starting intent. It shows the group's
 * name, icon, member devices and bound k1 to k4 keys, and opens dialogs to rename the group, pick
 * another icon or change its key bindings. onCreate first relaunches the launcher and ends the
 * process if the app's current index is lost. It then loads the group from the shared AppState
 * maps, looks up the views, fills them and attaches listeners, in that order because each step
 * uses fields the previous one sets. The activity passes itself to its listener objects and keeps
 * its state in public fields such as mGroup, mKeyList and mCurrentIconIndex. Name and key changes
 * are written through the group DAO, keyed by the address as a string.
 */
package com.braralor.meshlamp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telink.TelinkApplication;
import com.braralor.meshlamp.views.DividerGridItemDecoration;
import com.ws.mesh.gwi.R;

import java.util.Iterator;
import java.util.List;

import unnamed.AppState;
import unnamed.ChangeGroupIconListener;
import unnamed.BackClickListener;
import unnamed.ConfirmNameClickListener;
import unnamed.MeshDevice;
import unnamed.DeviceManagerClickListener;
import unnamed.DismissClickListener;
import unnamed.GroupIconClickListener;
import unnamed.GroupItem;
import unnamed.GroupNameClickListener;
import unnamed.IconChoiceListener;
import unnamed.IconDialogCancelListener;
import unnamed.IconItemClickListener;
import unnamed.IconLoader;
import unnamed.KeyImageClickListener;
import unnamed.LampDataJson;
import unnamed.PopKeyBindClickListener;
import unnamed.ShowKeyboardRunnable;
import unnamed.StatusBarUtil;
import unnamed.UiUtils;

/**
 * @des :对群组进行一些管理,群组与设备之间的绑定解绑,名称修改,群组图标修改,联控键绑定
 */
public class GroupManagerActivity extends BaseActivity {
    /**
     * The group being managed, taken from AppState.groups in initData; the dialogs and the device
     * grid read it, and changeGroupName updates its name in place.
     */
    public GroupItem mGroup;
    public int mMeshAddress;//群组mesh地址
    public List<Integer> mKeyList;
    /**
     * Icon index shown as selected in the icon grid; it starts at the group's stored iconIndex and
     * is copied when the icon dialog opens, so the cancel listener gets the value from before the
     * dialog.
     */
    public int mCurrentIconIndex;
    /**
     * Choosable icon bitmaps; a position in the icon grid is an index into this list, and its size
     * is the grid's item count.
     */
    public List<Bitmap> bitmaps;

    public TextView mTvGroupName;
    public TextView mTvBindKeyNum;
    public ImageView mIvGroupIcon;
    public ImageView mDelIcon;
    public ImageView mAddIcon;
    public RecyclerView mRlCurrentDev;
    public RelativeLayout mRlayoutBack;
    public LinearLayout mLlayoutGroupName;
    public LinearLayout mLlayoutIconChoose;
    public LinearLayout mLlayoutKeyBind;

    /**
     * 跳转进入群组的mesh地址
     */
    public static final String INTENT_PAR_DEV_MESH = "mCurrMeshAddress";

    /**
     * Both adapters are created in initData, before initViews attaches the device adapter to its
     * grid; the icon adapter is reused by every icon dialog.
     */
    public IconItemAdapter mIconItemAdapter;
    public DeviceAdapter mDeviceAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager);
        // Runs before any data is loaded, so when the current index is lost the process is ended
        // before initData reads AppState.
        restart();
        StatusBarUtil.setStatusBarColor(this, this.getApplicationContext().getResources().getColor(R.color.main_item_content_color));
        // initData sets mGroup and the adapters, findViews binds the view fields, and initViews
        // and addListener use both, so moving a call earlier would reach fields that are still
        // null.
        initData();
        findViews();
        initViews();
        addListener();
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
    }

    private void initData() {
        Intent intent = getIntent();
        // With no extra, the address falls back to 0xFFFF and the group is looked up under that
        // value.
        mMeshAddress = intent.getIntExtra(INTENT_PAR_DEV_MESH, 0xFFFF);
        bitmaps = IconLoader.loadChooseIcons();
        // Fills the shared group and light maps only when they are not yet loaded; the lookups
        // below and in DeviceAdapter depend on them.
        if(AppState.groups == null){
            AppState.getInstance().refreshGroups();
        }
        if(AppState.lights == null){
            AppState.getInstance().refreshLights();
        }
        // mGroup is dereferenced on the next lines with no check, so the address must name a group
        // present in AppState.groups.
        mGroup = AppState.groups.get(mMeshAddress);
        // Shares the group's own list rather than copying it, so key edits made through mKeyList
        // are also seen in mGroup.keyIds.
        mKeyList = mGroup.keyIds;
        mCurrentIconIndex = mGroup.iconIndex;
        mIconItemAdapter = new IconItemAdapter(this);
        mDeviceAdapter = new DeviceAdapter(this);
    }

    private void findViews() {
        mTvGroupName = (TextView) findViewById(R.id.tv_manager_group_name);
        mTvBindKeyNum = (TextView) findViewById(R.id.tv_manager_bind_num);
        mIvGroupIcon = (ImageView) findViewById(R.id.iv_manager_group_icon);
        mDelIcon = (ImageView) findViewById(R.id.iv_manager_del_icon);
        mAddIcon = (ImageView) findViewById(R.id.iv_manager_add_icon);
        mRlCurrentDev = (RecyclerView) findViewById(R.id.rl_manager_current_device);
        mRlayoutBack = (RelativeLayout) findViewById(R.id.ll_back_view);
        mLlayoutIconChoose = (LinearLayout) findViewById(R.id.llayout_icon_choose);
        mLlayoutGroupName = (LinearLayout) findViewById(R.id.llayout_group_name);
        mLlayoutKeyBind = (LinearLayout) findViewById(R.id.llayout_bind_key);
    }

    private void initViews() {
        // The label text comes from the DAO by the address as a string, not from mGroup.groupName.
        mTvGroupName.setText(AppState.getGroupDao().queryGroupName(Integer.toString(mMeshAddress)));
        mRlCurrentDev.setLayoutManager(new GridLayoutManager(this, 4));
        // Spacing of 8 with a fully transparent colour, since the alpha byte of "#00FFFFFF" is
        // zero, so the decoration adds gaps without visible lines.
        mRlCurrentDev.addItemDecoration(new DividerGridItemDecoration(this,
                8, Color.parseColor("#00FFFFFF")));
        mRlCurrentDev.setAdapter(mDeviceAdapter);
        // The file name is the icon index plus ".png"; for example, index 3 loads "3.png".
        mIvGroupIcon.setImageBitmap(IconLoader.loadGroupIcon(this, String.valueOf(mGroup.iconIndex) + ".png"));
        refreshBindListText();
    }

    /**
     * Builds the bound-keys label from mKeyList: addresses 0x8001 to 0x8004 become k1 to k4, each
     * followed by a space, and any other address adds nothing.
     */
    public final void refreshBindListText() {
        StringBuilder keyText = new StringBuilder();
        Iterator<Integer> it = mKeyList.iterator();
        while (it.hasNext()) {
            int address = it.next();
            switch (address) {
                case 0x8001:
                    keyText.append("k1 ");
                    break;
                case 0x8002:
                    keyText.append("k2 ");
                    break;
                case 0x8003:
                    keyText.append("k3 ");
                    break;
                case 0x8004:
                    keyText.append("k4 ");
                    break;
            }
        }
        // Drops the trailing space; for example, keys 0x8001 and 0x8003 give "k1 k3 " and then "k1
        // k3".
        if (keyText.length() > 0)
            keyText = keyText.replace(keyText.length() - 1, keyText.length(), "");
        // The test is on the list size, not on the text, so a list holding only addresses outside
        // 0x8001 to 0x8004 sets an empty label instead of the not-bound text.
        if (mKeyList.size() > 0)
            mTvBindKeyNum.setText(keyText.toString());
        else
            mTvBindKeyNum.setText(getResources().getString(R.string.not_bind));
    }
    /**
     * 当前索引丢失时重新启动应用
     */
    private void restart() {
        // An index of -1 starts LauncherActivity as a new task from the application context, then
        // kills this process.
        if(AppState.getInstance().getCurrentIndex() == -1){
            Intent intent = new Intent(TelinkApplication.getInstance(), LauncherActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TelinkApplication.getInstance().startActivity(intent);
            Process.killProcess(Process.myPid());
        }
    }

    private void addListener() {
        mLlayoutGroupName.setOnClickListener(new GroupNameClickListener(this));
        mLlayoutIconChoose.setOnClickListener(new GroupIconClickListener(this));
        mLlayoutKeyBind.setOnClickListener(new PopKeyBindClickListener(this));
        // The add and delete icons share one listener instance; field initializers run when the
        // activity is constructed, so it is already set when addListener runs.
        mAddIcon.setOnClickListener(mDeviceManagerOnClickListener);
        mDelIcon.setOnClickListener(mDeviceManagerOnClickListener);
        mRlayoutBack.setOnClickListener(new BackClickListener(this));
    }

    public View.OnClickListener mDeviceManagerOnClickListener =
            new DeviceManagerClickListener(this);

    /**
     * 弹出图标选择框,替换群组图标
     */
    public final void popIconChooseDialog() {
        // Captured before the dialog can change mCurrentIconIndex, and handed to the cancel
        // listener.
        final int tempCurrIconIndex = mCurrentIconIndex;
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
        // The dialog is shown first and its window content is replaced afterwards; every dialog
        // here follows the same order.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_choose_group_icon);
            // Clearing these two flags lets the dialog window take focus and work with the soft
            // keyboard, which the next line asks to show.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.rl_choose_group_item);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerView.addItemDecoration(new DividerGridItemDecoration(this, (int)UiUtils.dpToPx(1.0),
                    Color.parseColor("#00FFFFFF")));
            // Shares mIconItemAdapter with earlier dialogs, so the cell matching mCurrentIconIndex
            // stays highlighted when the dialog reopens.
            recyclerView.setAdapter(mIconItemAdapter);

            Button mBtnConfirm = (Button) window.findViewById(R.id.btn_confirm);
            Button mBtnCancel = (Button) window.findViewById(R.id.btn_cancel);
            // Both listeners get the dialog; only the cancel listener also receives the index
            // saved when the dialog opened.
            mBtnConfirm.setOnClickListener(new ChangeGroupIconListener(this, dialog));
            mBtnCancel.setOnClickListener(new IconChoiceListener(this, tempCurrIconIndex, dialog));
        }
    }

    /**
     * @des 群组绑定联控
     */
    public final void popKeyBindDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_bind_controller);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            ImageView mIvKey1 = (ImageView) window.findViewById(R.id.iv_key1);
            ImageView mIvKey2 = (ImageView) window.findViewById(R.id.iv_key2);
            ImageView mIvKey3 = (ImageView) window.findViewById(R.id.iv_key3);
            ImageView mIvKey4 = (ImageView) window.findViewById(R.id.iv_key4);
            // Only keys already in the group's key list get their selected image; the others keep
            // the layout's image, and addresses outside 0x8001 to 0x8004 are ignored.
            if (mGroup.keyIds != null) {
                for (int i = 0; i < mGroup.keyIds.size(); i++) {
                    int address = mGroup.keyIds.get(i);
                    switch (address) {
                        case 0x8001:
                            mIvKey1.setImageResource(R.drawable.key_1_icon_sel);
                            break;
                        case 0x8002:
                            mIvKey2.setImageResource(R.drawable.key_2_icon_sel);
                            break;
                        case 0x8003:
                            mIvKey3.setImageResource(R.drawable.key_3_icon_sel);
                            break;
                        case 0x8004:
                            mIvKey4.setImageResource(R.drawable.key_4_icon_sel);
                            break;
                    }
                }
            }
            // All four key images share one listener instance, created with the activity.
            mIvKey1.setOnClickListener(mKeyBindOnClickListener);
            mIvKey2.setOnClickListener(mKeyBindOnClickListener);
            mIvKey3.setOnClickListener(mKeyBindOnClickListener);
            mIvKey4.setOnClickListener(mKeyBindOnClickListener);

            Button mBtnConfirm = (Button) window.findViewById(R.id.btn_confirm);
            Button mBtnCancel = (Button) window.findViewById(R.id.btn_cancel);
            // Confirm gets only the dismiss listener, while cancel uses the separate
            // IconDialogCancelListener.
            mBtnConfirm.setOnClickListener(new DismissClickListener(this, dialog));
            mBtnCancel.setOnClickListener(new IconDialogCancelListener(this, dialog));
        }
    }

    public View.OnClickListener mKeyBindOnClickListener = new KeyImageClickListener(this);

    /**
     * 修改群组名称的dialog
     */
    public final void popNameEditDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_change_group_name);

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            EditText mEdtChangeGroupName = (EditText) window.findViewById(R.id.edt_change_group_name_input);
            // The current name is set as the hint, not the text, so the field starts empty.
            mEdtChangeGroupName.setHint(mGroup.groupName);
            mEdtChangeGroupName.setFocusable(true);
            mEdtChangeGroupName.setFocusableInTouchMode(true);
            // The keyboard request is posted through AppState.handler to run 100 ms later, after
            // the dialog is shown and the field is made focusable.
            AppState.handler.postDelayed(new ShowKeyboardRunnable(mEdtChangeGroupName), 100);
            Button mBtnConfirm = (Button) window.findViewById(R.id.btn_confirm);
            Button mBtnCancel = (Button) window.findViewById(R.id.btn_cancel);
            mBtnConfirm.setOnClickListener(new ConfirmNameClickListener(this, mEdtChangeGroupName, dialog));
            mBtnCancel.setOnClickListener(new DismissClickListener(this, dialog));
        }
    }
    public final void bindKeyRefreshList() {
        // Saves mKeyList as JSON in the group's row, keyed by the address string; the label is
        // refreshed only when the DAO call returns a value above zero, otherwise the old text
        // stays.
        if (AppState.getGroupDao().updateGroupAlarmScene(LampDataJson.idListToJson(mKeyList), String.valueOf(mMeshAddress)) > 0) {
            refreshBindListText();
            Log.i("GroupManagerActivity","BindGroupKey");
        }
    }

    /**
     * Updates the label, the in-memory group and the stored name in that order, then closes the
     * dialog; the DAO's return value is not checked.
     */
    public final void changeGroupName(String newName, AlertDialog dialog) {
        mTvGroupName.setText(newName);
        mGroup.groupName = newName;
        AppState.getGroupDao().updateGroupName(mGroup.groupName, Integer.toString(mMeshAddress));
        dialog.dismiss();
    }

    /**
     * One cell per bitmap in bitmaps, highlighted when its position equals mCurrentIconIndex.
     */
    public class IconItemAdapter extends RecyclerView.Adapter<IconItemAdapter.IconViewHolder> {
        public Context mContext;

        public IconItemAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_group_icon_item, parent, false);

            //包装一下返回
            return new IconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(IconViewHolder holder, int position) {
            // The plain colour is set on every bind because cells are recycled; without it, a cell
            // that once held the selected icon would stay highlighted.
            holder.ivIcon.setBackgroundColor(Color.parseColor("#EAEAEA"));
            if (position == mCurrentIconIndex) {
                holder.ivIcon.setBackgroundColor(Color.parseColor("#CCCCCC"));
            }
            holder.ivIcon.setImageBitmap(bitmaps.get(position));
            // A new listener, holding this adapter and the position, is attached at each bind.
            holder.ivIcon.setOnClickListener(new IconItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return bitmaps.size();
        }

        private class IconViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivIcon;

            public IconViewHolder(View itemView) {
                super(itemView);
                ivIcon = (ImageView) itemView.findViewById(R.id.iv_group_icon_item);
            }
        }
    }

    /**
     * Lists the group's member devices in the four-column grid set up in initViews.
     */
    private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
        public Context mContext;

        public DeviceAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_device_edit_item, parent, false);
            //包装一下返回
            return new DeviceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            // Each position takes the device address at that index of mGroup.deviceIds and resolves
            // it through AppState.lights, which must contain that address.
            MeshDevice deviceInfo = AppState.lights.get(mGroup.deviceIds.valueAt(position).intValue());
            //刷新图标状态
            deviceInfo.update();
            holder.ivIcon.setImageResource(deviceInfo.iconRes);
            holder.tvName.setText(deviceInfo.name);
        }

        @Override
        public int getItemCount() {
            // Returns zero when the group or its deviceIds is null, so the grid stays empty
            // instead of failing.
            if (mGroup != null && mGroup.deviceIds != null) {
                return mGroup.deviceIds.size();
            } else {
                return 0;
            }
        }

        private class DeviceViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivIcon;
            public TextView tvName;

            public DeviceViewHolder(View itemView) {
                super(itemView);
                ivIcon = (ImageView) itemView.findViewById(R.id.iv_device_edit_icon);
                tvName = (TextView) itemView.findViewById(R.id.tv_device_edit_name);
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Redraws the device grid when the activity comes back to the front, so it matches the
        // current contents of mGroup.deviceIds.
        if(mDeviceAdapter != null){
            mDeviceAdapter.notifyDataSetChanged();
        }
    }
}
