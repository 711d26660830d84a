/*
 * Click listener that asks the group manager activity to show its name editing dialog.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;

public class GroupNameClickListener implements View.OnClickListener {

    public final GroupManagerActivity activity;

    public GroupNameClickListener(GroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popNameEditDialog();
    }
}
