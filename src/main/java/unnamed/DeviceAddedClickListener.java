/*
 * Handles taps on a device row in the group editor's added list. A tap while the row's mark is
 * hidden sends a D0 command to that device, marks the row through mAddLocation and schedules
 * hideMarkTask on AppState.handler after 3000 ms. A tap while the mark shows moves the device to
 * the not-added list and refreshes both adapters.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupEditDevActivity;

public class DeviceAddedClickListener implements View.OnClickListener {
    public final GroupEditDevActivity.DeviceAddedAdapter adapter;
    public final GroupEditDevActivity.DeviceViewHolder holder;
    public final MeshDevice device;
    public final int position;

    public Runnable hideMarkTask;

    public DeviceAddedClickListener(GroupEditDevActivity.DeviceAddedAdapter adapter, GroupEditDevActivity.DeviceViewHolder holder, MeshDevice device, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.device = device;
        this.position = position;
        this.hideMarkTask = new MarkTimeoutRunnable(this);
    }

    public final void moveToNotAddedGroup() {
        // Cancels any scheduled hideMarkTask, since the mark is hidden right here.
        AppState.handler.removeCallbacks(hideMarkTask);
        holder.llayoutMark.setVisibility(View.GONE);
        adapter.activity.mAddLocation = -1;
        // The entry must be copied into the not-added list before it is removed, because
        // remove(position) shifts later entries down.
        adapter.activity.mNoAddedGroupList.add(adapter.activity.mAddedGroupList.get(position));
        adapter.activity.mAddedGroupList.remove(position);
        adapter.activity.mGroup.deviceIds.remove(device.meshAddress);// 删除记忆值
        // 更新灯组，定义哪个组没有操作该灯
        adapter.activity.allocDeviceGroup(device, true);
        adapter.activity.updateGroupList(adapter.activity.mAddedGroupList);
        // notify ui thread
        adapter.activity.mAddedAdapter.notifyDataSetChanged();
        adapter.activity.mNotAddedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (holder.llayoutMark.getVisibility() == View.GONE) {
            MeshCommands.sendCtrlD0(device.meshAddress);
            adapter.activity.mAddLocation = position;
            adapter.notifyDataSetChanged();
            // Removing before posting restarts the 3-second timer on repeated taps instead of
            // queuing a second task.
            AppState.handler.removeCallbacks(hideMarkTask);
            AppState.handler.postDelayed(hideMarkTask, 3000);
        } else {
            moveToNotAddedGroup();
        }
    }

}
