/*
 * Runs the settings screen for one lamp, named by the mesh address passed in the activity intent.
 * onCreateView inflates the views, subscribes to four notification types, wires the click
 * listeners, looks up the cached lamp and asks it for its status. performed handles only
 * notifications from that address. Group replies set the four key flags, firmware replies set the
 * version fields, and device-type replies set firmwareCode and send a follow-up command. UI
 * updates are posted to other tasks. The fragment also renames the lamp after checks, deletes it
 * from the database, the cache, its groups and the mesh, and stores a scanned QR text. The event
 * subscriptions end in onDestroy.
 */
package com.braralor.meshlamp.ui.fragment.changeinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.braralor.meshlamp.application.MeshLampApplication;
import com.braralor.meshlamp.ui.activity.BaseActivity;
import com.braralor.meshlamp.ui.activity.MainActivity;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import unnamed.AppState;
import unnamed.ConfirmDeleteDialogClickListener;
import unnamed.ConfirmNameDialogClickListener;
import unnamed.ControlParamClickListener;
import unnamed.DelayedFragmentResumeTask;
import unnamed.DeleteDeviceClickListener;
import unnamed.MeshDevice;
import unnamed.DismissDialogListener;
import unnamed.DismissFragmentTask;
import unnamed.FirmwareCodeUiTask;
import unnamed.FirmwareRowClickListener;
import unnamed.FirmwareVersionPostTask;
import unnamed.GroupItem;
import unnamed.GroupKeyStatusPostTask;
import unnamed.HexUtils;
import unnamed.KeyFourClickListener;
import unnamed.KeyOneToggleListener;
import unnamed.KeyThreeClickListener;
import unnamed.KeyTwoClickListener;
import unnamed.LampDataJson;
import unnamed.MeshCommands;
import unnamed.NotificationEvent;
import unnamed.ShowKeyboardRunnable;
import unnamed.ChangeDeviceNameClickListener;

public class ChangeInfoFragment extends BaseFragment implements EventListener<String>, View.OnClickListener {

    /**
     * Request code compared in onActivityResult. RES_TEXT is the extra name the result text is
     * read from.
     */
    public static final int REQ_EWM = 100;
    public static final String RES_TEXT = "res_text";
    public MeshLampApplication mApp;
    public TextView mTvDeviceName;

    public MeshDevice mCurrDev;

    /**
     * Defaults to 0xffff when the intent has no "mCurrMeshAddress" extra. All notification
     * filtering and database updates use this value.
     */
    public int meshAddress;//id

    public EditText mEditName;

    public ImageView mIvCtrlKeyOne, mIvCtrlKeyTwo, mIvCtrlThree, mIvCtrlFour;

    public TextView mChangeSave;

    /**
     * Only ever set to true, by group notifications in performed. Nothing shown here clears them,
     * so a key shown as selected stays selected while the fragment lives. setKeyView turns each
     * flag into an icon.
     */
    public boolean mBelongKeyOne, mBelongKeyTwo, mBelongKeyThree, mBelongKeyFour;

    public Button mBtnDeleteDevice;

    public RelativeLayout mRlChangeDeviceName, mRlChangeControlParam;

    public View mOtaView;

    /**
     * Six characters taken from the device-type notification. It is written under the fragment's
     * lock in onDeviceFirmwareCode.
     */
    public String firmwareCode;

    /**
     * Set from firmware notifications. It is 0 when the text version cannot be parsed.
     */
    public float mCurrVersion;
    /** The version as the lamp gave it as text, shown in place of mCurrVersion. */
    public String mCurrVersionText;

    public TextView mShowDeviceFirmware;

    public View mBackView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied against a
        // container.
        View view = View.inflate(getActivity(), R.layout.fragment_change_info, null);
        mApp = (MeshLampApplication) getActivity().getApplication();
        initView(view);
        // Read after initView but before initListener, because initListener uses this address to
        // look up mCurrDev.
        meshAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0xffff);
        // The four subscriptions share this listener. performed tells them apart by event type,
        // and onDestroy removes them all at once.
        mApp.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this);
        mApp.addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
        mApp.addEventListener("com.telink.bluetooth.light.GET_DEVICE_TYPE", this);
        mApp.addEventListener("com.telink.bluetooth.light.EVENT_GET_FIRMWARE", this);
        initListener();

        // Asks the lamp for its status once the listeners are in place, so replies are not missed.
        MeshCommands.queryStatus(meshAddress);

        // mCurrDev is assigned in initListener, so that call has to come before this line. Only
        // the low byte of deviceType is compared, and the control-parameter row stays visible only
        // for type 35 (never when no lamp is cached at meshAddress).
        int deviceType = mCurrDev != null ? mCurrDev.deviceType & 0xff : 0;
        if (deviceType != 35){
            mRlChangeControlParam.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQ_EWM is handled. Other request codes and cancelled
        // results are ignored.
        if (requestCode == REQ_EWM && resultCode == Activity.RESULT_OK) {
            String resText = data.getStringExtra(RES_TEXT);
            formTextToJson(resText);
        }
    }

    /**
     * The whole QR text is stored and the activity finishes only if parsing succeeds; r, g, b, w,
     * c and cp are read just for the log. On a JSONException, a missing text or a missing cp a
     * toast is shown and the screen stays open.
     */
    private void formTextToJson(String resText) {
        try {
            JSONObject joQr = JSON.parseObject(resText);
            // Examples: null text makes parseObject return null and throws "no cp". Malformed JSON
            // throws from parseObject itself. {"cp":false} passes, because only a missing cp is
            // rejected.
            if (joQr == null || joQr.getBoolean("cp") == null) throw new JSONException("no cp");
            String r = joQr.getString("r"),
                    g = joQr.getString("g"),
                    b = joQr.getString("b"),
                    w = joQr.getString("w"),
                    c = joQr.getString("c");
            boolean cp = joQr.getBoolean("cp");
            Log.i("QrParse", "formTextToJson: r " + r + " g " + g + " b " + b + " w " + w + " c " + c + " cp " + cp);
            // The raw QR text, not a parsed part of it, becomes the MAC address in the cache and
            // in the lamp's database row.
            if (mCurrDev != null) mCurrDev.macAddress = resText;
            AppState.getLightDao().updateMacAddress(resText, meshAddress + "");
            getActivity().finish();
        } catch (JSONException e1) {
            showToast("error qrCode");
        }
    }

    @Override
    public void onDestroy() {
        mApp.removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts DelayedFragmentResumeTask 1000 ms after every resume, including the first one.
        AppState.handler.postDelayed(new DelayedFragmentResumeTask(this), 1000);
    }

    private void initListener() {
        // Each row and key icon gets its own listener object built around this fragment. The back
        // view alone is routed to onClick.
        mRlChangeDeviceName.setOnClickListener(new ChangeDeviceNameClickListener(this));
        mRlChangeControlParam.setOnClickListener(new ControlParamClickListener(this));
        mOtaView.setOnClickListener(new FirmwareRowClickListener(this));
        mIvCtrlKeyOne.setOnClickListener(new KeyOneToggleListener(this));
        mIvCtrlKeyTwo.setOnClickListener(new KeyTwoClickListener(this));
        mIvCtrlThree.setOnClickListener(new KeyThreeClickListener(this));
        mIvCtrlFour.setOnClickListener(new KeyFourClickListener(this));
        mBackView.setOnClickListener(this);

        // mCurrDev is looked up from AppState.lights by meshAddress, and only when the layout
        // provides the name edit field. It stays null when no lamp is cached at that address.
        if (mEditName != null) {
            mCurrDev = AppState.lights.get(meshAddress);
            String name = mCurrDev != null ? mCurrDev.name : null;
            if (name != null) {
                mTvDeviceName.setText(name);
            } else {
                showToast(getActivity().getResources().getString(R.string.get_name_fail), false);
            }
        }
        // The delete button is wired even when the name field is missing and mCurrDev was never
        // looked up.
        mBtnDeleteDevice.setOnClickListener(new DeleteDeviceClickListener(this));
    }

    /**
     * Opens a confirmation dialog. Cancel only closes it, and the confirm button is handled by
     * ConfirmDeleteDialogClickListener with the same dialog.
     */
    public void showDeleteDevDialog() {
        // custom dialog
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        // show() comes first, because AlertDialog creates its content on first show, which would
        // replace an earlier setContentView.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.custom_delete_device_dialog);
            // Clearing these flags lets the dialog window take focus and the soft keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // A touch outside the dialog cancels it, the same as the cancel button.
            dialog.setCanceledOnTouchOutside(true);
            Button delDevice = (Button) window.findViewById(R.id.confirm_delete_device);
            Button cancel = (Button) window.findViewById(R.id.cancel_delete_device);
            cancel.setOnClickListener(new DismissDialogListener(this, dialog));
            delDevice.setOnClickListener(new ConfirmDeleteDialogClickListener(this, dialog));
        }
    }

    private void initView(View view) {
        mBackView = view.findViewById(R.id.ll_back_view);
        // findViewById returns null when the layout has no such id. initListener checks mEditName
        // before using it.
        mEditName = (EditText) view.findViewById(R.id.edit_device_name);
        mShowDeviceFirmware = view.findViewById(R.id.current_firmware);
        mBtnDeleteDevice = (Button) view.findViewById(R.id.delete_device);
        mIvCtrlKeyOne = (ImageView) view.findViewById(R.id.iv_key_one_select);
        mIvCtrlKeyTwo = (ImageView) view.findViewById(R.id.iv_key_two_select);
        mIvCtrlThree = (ImageView) view.findViewById(R.id.iv_key_three_select);
        mIvCtrlFour = (ImageView) view.findViewById(R.id.iv_key_four_select);
        mChangeSave = (TextView) view.findViewById(R.id.confirm_change);
        mOtaView = view.findViewById(R.id.device_firmware);
        mRlChangeDeviceName = view.findViewById(R.id.rl_change_device_name);
        mRlChangeControlParam = view.findViewById(R.id.rl_change_control_param);
        mTvDeviceName = view.findViewById(R.id.tv_device_name);
    }

    @Override
    public void performed(Event<String> event) {
        // Only group replies from this lamp count. Each params byte is a group number, and values
        // 1 to 4 set the matching key flag. For example, params {2, 4, 0} sets keys two and four
        // and ignores the 0.
        if (event.getType() == "com.telink.bluetooth.light.EVENT_GET_GROUP") {
            NotificationInfo notificationInfo = ((NotificationEvent) event).getNotificationInfo();
            // The 16-bit source address is compared with meshAddress; notifications
            // for other devices are ignored.
            int mesAdr = notificationInfo.src & 0xffff;
            if (mesAdr != meshAddress) {
                return;
            }
            byte[] params = notificationInfo.params;
            for (byte group : params) {
                if (group == 1) {
                    mBelongKeyOne = true;
                } else if (group == 2) {
                    mBelongKeyTwo = true;
                } else if (group == 3) {
                    mBelongKeyThree = true;
                } else if (group == 4) {
                    mBelongKeyFour = true;
                }
            }
            // Updating the key icons is left to GroupKeyStatusPostTask, posted on
            // AppState.handler, not done inside this callback.
            AppState.handler.post(new GroupKeyStatusPostTask(this));

        } else if (event.getType() == "com.telink.bluetooth.light.EVENT_STATUS_CHANGED") {
            // status changes need no handling here
        } else if (event.getType() == "com.telink.bluetooth.light.EVENT_GET_FIRMWARE") {
            onDeviceFirmware((NotificationEvent) event);
        } else if (event.getType() == "com.telink.bluetooth.light.GET_DEVICE_TYPE") {
            // Replies from other addresses are dropped before any bytes are read.
            if ((((NotificationEvent) event).getNotificationInfo().src & 0xffff) != meshAddress) return;
            onDeviceFirmwareCode((NotificationEvent) event);

            // A follow-up command is sent to the same lamp only after the device-type reply has
            // been read.
            MeshCommands.sendCtrlC7(meshAddress);
        }
    }

    private void onDeviceFirmware(NotificationEvent notificationEvent) {
        NotificationInfo notificationInfo = notificationEvent.getNotificationInfo();
        // The source is cut to 16 bits before it is compared, the same way as in performed.
        int address = notificationInfo.src;
        if ((address & 0xffff) != meshAddress) {
            return;
        }
        byte[] params = notificationInfo.params;
        Log.i("test_data", HexUtils.bytesToHex(params));
        byte[] ver = new byte[4];
        // Skips params[0] and copies bytes 1 to 4. params needs at least five bytes, or arraycopy
        // throws.
        System.arraycopy(params, 1, ver, 0, 4);
        // Marker byte 2 means the version is numeric: ver {2, 0, 0, 5} gives 5.0, and
        // mCurrVersionText is left as it was.
        if (ver[0] == (byte) 2) {
            mCurrVersion = ver[3];
        } else {
            String str = null;
            try {
                str = new String(ver, "utf-8");
                // Otherwise the four bytes are read as UTF-8 text. Text containing "V" gives the
                // fixed value 1.36. "1.40" gives 1.4 with the text "1.40", since parseFloat also
                // skips surrounding whitespace. Text that cannot be parsed gives 0 and leaves
                // mCurrVersionText unchanged.
                if (str.contains("V")) {
                    mCurrVersion = 1.36f;
                } else {
                    try {
                        mCurrVersion = Float.parseFloat(str);
                        mCurrVersionText = str.trim();
                    } catch (NumberFormatException e) {
                        mCurrVersion = 0;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                mShowDeviceFirmware.setText(getResources().getString(R.string.no_get));
            }
        }
        // All three paths end by posting FirmwareVersionPostTask, which shows whatever values were
        // set.
        AppState.handler.post(new FirmwareVersionPostTask(this));
    }

    private synchronized void onDeviceFirmwareCode(NotificationEvent notificationEvent) {
        byte[] params = notificationEvent.getNotificationInfo().params;
        byte[] type = new byte[6];
        // Takes bytes 4 to 9, so params needs at least ten bytes. The method is synchronized, so
        // firmwareCode is written under the fragment's lock.
        System.arraycopy(params, 4, type, 0, 6);
        firmwareCode = asciiToString(type);

        // The code is shown through FirmwareCodeUiTask on the activity's UI thread. getActivity()
        // must not be null when this reply arrives.
        getActivity().runOnUiThread(new FirmwareCodeUiTask(this));
    }

    /**
     * Each byte is cast straight to a char with no charset decoding. For example, 0x41 0x42 gives
     * "AB".
     */
    private String asciiToString(byte[] value) {
        StringBuilder sbu = new StringBuilder();
        for (byte aValue : value) {
            sbu.append((char) aValue);
        }
        return sbu.toString();
    }

    /**
     * Each key shows the selected icon when its flag is set and the unselected icon otherwise.
     */
    public final void setKeyView() {
        if (mBelongKeyOne) {
            mIvCtrlKeyOne.setImageResource(R.drawable.device_set_group_selected);
        } else {
            mIvCtrlKeyOne.setImageResource(R.drawable.icon_single_unselected);
        }
        if (mBelongKeyTwo) {
            mIvCtrlKeyTwo.setImageResource(R.drawable.device_set_group_selected);
        } else {
            mIvCtrlKeyTwo.setImageResource(R.drawable.icon_single_unselected);
        }
        if (mBelongKeyThree) {
            mIvCtrlThree.setImageResource(R.drawable.device_set_group_selected);
        } else {
            mIvCtrlThree.setImageResource(R.drawable.icon_single_unselected);
        }
        if (mBelongKeyFour) {
            mIvCtrlFour.setImageResource(R.drawable.device_set_group_selected);
        } else {
            mIvCtrlFour.setImageResource(R.drawable.icon_single_unselected);
        }
    }


    public final void popNameEditDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_change_group_name);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            final EditText edtName = window.findViewById(R.id.edt_change_group_name_input);
            TextView tvDialogTitle = window.findViewById(R.id.tv_dialog_change_name);
            tvDialogTitle.setText(R.string.input_device_name);
            // The hint is the current lamp name, or no hint when no lamp was cached.
            edtName.setHint(mCurrDev != null ? mCurrDev.name : null);
            //自动获取输入焦点
            edtName.setFocusable(true);
            edtName.setFocusableInTouchMode(true);
            // The keyboard is raised 100 ms later by ShowKeyboardRunnable, after the dialog window
            // exists.
            AppState.handler.postDelayed(new ShowKeyboardRunnable(edtName), 100);

            Button btnConfirm = window.findViewById(R.id.btn_confirm);
            Button btnCancel = window.findViewById(R.id.btn_cancel);

            // The confirm listener gets the text field and the dialog, so it can pass the text and
            // the dialog on.
            btnConfirm.setOnClickListener(new ConfirmNameDialogClickListener(this, edtName, dialog));
            btnCancel.setOnClickListener(new DismissDialogListener(this, dialog));
        }
    }

    public final void saveName(String newName, AlertDialog dialog) {
        // Returns at once when the fragment is detached, because the toasts below use getString,
        // which needs an attached fragment.
        if (!isAdded()) return;
        // Checks run in this order: four fixed name phrases, then empty text, then length, then
        // uniqueness. The dialog stays open after any failure.
        if (newName.contains("全部设备")
                || newName.contains("所有设备")
                | newName.contains("全部灯")
                | newName.contains("所有灯")
                ) {
            showToast(R.string.all_device_name_reminder);
            return;
        }
        if (TextUtils.isEmpty(newName)) {
            showToast(getString(R.string.name_can_not_null));
            return;
        }
        // The limit counts bytes in the default charset, which is UTF-8 on Android. Sixteen ASCII
        // letters pass, but six CJK characters are 18 bytes and fail.
        if (newName.getBytes().length > 16) {
            showToast(getString(R.string.name_too_long));
            return;
        }
        // A name is refused if any lamp or group already uses it.
        boolean nameRepeat = AppState.getLightDao().existsByName(newName) || AppState.getGroupDao().hasGroup(newName);
        if (!nameRepeat) {
            AppState.getLightDao().updateName(newName, meshAddress + "");
            // The cache is updated only when the lamp is cached. The database row is updated
            // either way.
            if (AppState.lights.get(meshAddress) != null) {
                AppState.lights.get(meshAddress).name = newName;
            }
            mTvDeviceName.setText(newName);
            dialog.dismiss();
            showToast(getString(R.string.success));
        } else {
            showToast(R.string.name_exist);
        }
    }

    private void changeDeviceName(String s, AlertDialog dialog) {
        mTvDeviceName.setText(s);
        mCurrDev.name = s;
        AppState.getLightDao().updateName(mCurrDev.name, meshAddress + "");
        dialog.dismiss();
    }


    public final void deleteDev() {
        localDeleteDev(false);
    }

    /**
     * The database row is deleted first; a result of 0 (no row) stops before the cache or the mesh
     * is touched. When delWholeGroup is true, every registered activity except MainActivity is
     * finished at once. Otherwise the fragment is dismissed two seconds later. deleteDev always
     * passes false.
     */
    private void localDeleteDev(boolean delWholeGroup) {
        // The loading dialog is shown before the delete. On the success path it is closed by
        // dismiss(), either directly or later.
        showDialog(getActivity());
        int addr = meshAddress;
        // A result of 0 means no row was deleted, and the method stops here.
        if (AppState.getLightDao().deleteLight(addr + "") == 0) {
            showToast(getString(R.string.delete_fail));
            return;
        }
        AppState.lights.remove(addr);
        // The lamp also leaves every group that lists it.
        for (int i = 0; i < AppState.groups.size(); i++) {
            // Each group that contains the lamp has it removed and its remaining device ids saved
            // back as JSON under that group's address. Groups without it are left untouched.
            GroupItem group = AppState.groups.valueAt(i);
            if (group.deviceIds != null && group.deviceIds.get(addr) != null) {
                group.deviceIds.remove(addr);
                AppState.getGroupDao().updateGroupDevice(LampDataJson.idsToJson(group.deviceIds), group.meshAddress + "");
            }
        }

        // The lamp is removed from the mesh only after the database, the cache and the groups no
        // longer refer to it.
        MeshCommands.kickOut(addr);
        AppState.getInstance().addSelection(addr);
        if (delWholeGroup) {
            dismiss();
            // activityMap is keyed by simple class names, the same keys that registerActivity
            // uses.
            Set<Map.Entry<String, BaseActivity>> entries = AppState.activityMap.entrySet();
            for (Map.Entry<String, BaseActivity> entry : entries) {
                if (!entry.getKey().equals(MainActivity.class.getSimpleName())) {
                    entry.getValue().finish();
                }
            }
        } else {
            // With delWholeGroup false, DismissFragmentTask runs 2000 ms later, and the loading
            // dialog stays up until then.
            AppState.handler.postDelayed(new DismissFragmentTask(this), 2000);
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Only the back view uses this listener. Every other clickable view has its own listener
        // from initListener.
        if (resId == R.id.ll_back_view) {
            getActivity().finish();
        }
    }
}
