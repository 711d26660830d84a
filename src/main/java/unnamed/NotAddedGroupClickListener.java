/*
 * Handles clicks on a device row not yet in the group being edited, in two steps. A click while
 * the row's mark layout is hidden sends a command to the device's mesh address, records the row in
 * mDelLocation, refreshes the list and posts hideRunnable for 3 seconds later. A click while the
 * mark is visible runs moveGroupToAdded, which cancels that task, moves the device into the added
 * list and the group's deviceIds, and refreshes both adapters.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupEditDevActivity;

public class NotAddedGroupClickListener implements View.OnClickListener {

    public final GroupEditDevActivity.DeviceNotAddedAdapter adapter;
    public final GroupEditDevActivity.DeviceViewHolder holder;
    public final MeshDevice group;
    public final int position;
    public Runnable hideRunnable;

    public NotAddedGroupClickListener(GroupEditDevActivity.DeviceNotAddedAdapter adapter, GroupEditDevActivity.DeviceViewHolder holder, MeshDevice group, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
        this.position = position;

        // One instance per listener lets the same runnable be posted and later removed from
        // AppState.handler.
        hideRunnable = new HideLayoutTask(this);
    }

    @Override
    public void onClick(View view) {
        if (holder.llayoutMark.getVisibility() == View.GONE) {
            MeshCommands.sendCtrlD0(group.meshAddress);

            adapter.activity.mDelLocation = position;
            adapter.notifyDataSetChanged();

            AppState.handler.postDelayed(hideRunnable, 3000L);
        } else {
            moveGroupToAdded();
        }
    }

    public final void moveGroupToAdded() {
        AppState.handler.removeCallbacks(hideRunnable);

        holder.llayoutMark.setVisibility(View.GONE);
        adapter.activity.mDelLocation = -1;

        // Adding before removing matters: get(position) must read the entry before remove shifts
        // the later items down.
        adapter.activity.mAddedGroupList.add(adapter.activity.mNoAddedGroupList.get(position));
        adapter.activity.mNoAddedGroupList.remove(position);

        // The device's mesh address is stored as both key and value.
        adapter.activity.mGroup.deviceIds.put(group.meshAddress, group.meshAddress);
        adapter.activity.allocDeviceGroup(group, false);

        adapter.activity.updateGroupList(adapter.activity.mAddedGroupList);

        adapter.activity.mAddedAdapter.notifyDataSetChanged();
        adapter.activity.mNotAddedAdapter.notifyDataSetChanged();
    }
}
