/*
 * Click handler for one icon in the icon picker dialog: it records that icon's index on the group
 * manager activity and closes the dialog.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;

/**
 * 监听本地图标合集选取的图标
 */

public class IconChoiceListener implements View.OnClickListener {
    public final GroupManagerActivity activity;
    public final int iconIndex;
    public final AlertDialog dialog;

    public IconChoiceListener(GroupManagerActivity activity, int iconIndex, AlertDialog dialog) {
        this.activity = activity;
        this.iconIndex = iconIndex;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the pending index changes here; ChangeGroupIconListener later reads
        // mCurrentIconIndex to show and save it.
        activity.mCurrentIconIndex = iconIndex;
        dialog.dismiss();
    }
}
