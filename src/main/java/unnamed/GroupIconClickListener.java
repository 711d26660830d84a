/*
 * Click listener that asks the group manager activity to show its icon choice dialog.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;

public class GroupIconClickListener implements View.OnClickListener {

    public final GroupManagerActivity activity;

    public GroupIconClickListener(GroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popIconChooseDialog();
    }
}
