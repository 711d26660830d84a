/*
 * Opens GroupEditDevActivity with the group manager's mesh address passed as the
 * INTENT_PAR_DEV_MESH extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupEditDevActivity;
import com.braralor.meshlamp.ui.activity.GroupManagerActivity;

/**
 * The group manager's add and remove icons: open the editor of the group's devices.
 */
public class DeviceManagerClickListener implements View.OnClickListener {
    public final GroupManagerActivity activity;

    public DeviceManagerClickListener(GroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GroupEditDevActivity.class);
        // mMeshAddress is read at click time rather than when the listener is made, so later
        // changes in the activity are picked up.
        intent.putExtra(GroupManagerActivity.INTENT_PAR_DEV_MESH, activity.mMeshAddress);
        activity.startActivity(intent);
    }
}
