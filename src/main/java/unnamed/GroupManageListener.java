/*
 * Starts GroupManagerActivity from the adapter's context and hands it the row's group mesh address
 * under INTENT_PAR_DEV_MESH.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;
import com.braralor.meshlamp.ui.adapter.GroupGridAdapter;

/**
 * "Manage" on a group row: opens the group's member and icon page.
 */
public class GroupManageListener implements View.OnClickListener {
    public final GroupGridAdapter adapter;
    public final GroupItem group;

    public GroupManageListener(GroupGridAdapter adapter, GroupItem group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, GroupManagerActivity.class);
        // The address comes from the group item captured when the listener was made, so a reused
        // row needs a new listener to point at another group.
        intent.putExtra(GroupManagerActivity.INTENT_PAR_DEV_MESH, group.meshAddress);
        adapter.mContext.startActivity(intent);
    }
}
