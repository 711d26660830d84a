/*
 * Confirms the icon picked in the group manager's dialog. It shows the icon in the group icon
 * view, copies the index into the in-memory group, saves it in the group database keyed by the
 * group's mesh address, and then closes the dialog.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;

/**
 * 确认更换组图标
 */

public class ChangeGroupIconListener implements View.OnClickListener {
    public final GroupManagerActivity activity;
    public final AlertDialog dialog;

    public ChangeGroupIconListener(GroupManagerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Icon files are named by index, so index 3 loads "3.png".
        activity.mIvGroupIcon.setImageBitmap(IconLoader.loadGroupIcon(activity,String.valueOf(activity.mCurrentIconIndex)+".png"));
        activity.mGroup.iconIndex = activity.mCurrentIconIndex;
        //保存组图标
        if (AppState.getGroupDao().updateGroupIcon(String.valueOf(activity.mGroup.meshAddress), String.valueOf(activity.mCurrentIconIndex)) > 0) {
            // Only a positive result from updateGroupIcon is logged; the dialog is dismissed
            // either way.
            Log.i("GroupManagerActivity", "ChangeGroupIconSuccess");
        }
        dialog.dismiss();
    }
}
