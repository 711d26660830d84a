/*
 * Lists groups in a RecyclerView, with a fixed all-devices cell at position 0 and the GroupItem at
 * list index position-1 in every later cell. refreshData rebuilds the list from the shared
 * AppState.groups, while notifyData edits it one group at a time using numeric op codes.
 * deleteGroup removes a group from the mesh, from this list, from AppState.groups and from the
 * group table, then calls the optional GroupRemoveListener. When isShowAllGroup is false, only the
 * all-devices cell is shown; mCurrGroupPosition chooses the one cell whose extra panel is open.
 */
package com.braralor.meshlamp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ws.mesh.gwi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllOffClickListener;
import unnamed.AppState;
import unnamed.GroupDeleteListener;
import unnamed.GroupItem;
import unnamed.GroupItemClickListener;
import unnamed.GroupManageListener;
import unnamed.GroupMoreClickListener;
import unnamed.GroupSwitchListener;
import unnamed.IconLoader;
import unnamed.MeshCommands;
import unnamed.UiUtils;

public class GroupGridAdapter extends RecyclerView.Adapter {

    public Activity mContext;

    /**
     * -1 matches no position, so no panel is open.
     */
    public int mCurrGroupPosition = -1;

    public boolean isShowAllGroup = true;

    public List<GroupItem> mGroupList;

    public GroupRemoveListener mGroupRemoveListener;

    public GroupGridAdapter(Activity mContext) {
        this.mContext = mContext;
        mGroupList = new ArrayList<>();
    }

    /**
     * Unknown ids return before any mesh command is sent or any state changes. The group leaves
     * this list through notifyData before it is removed from AppState.groups and the table.
     */
    public final void deleteGroup(final int groupId) {

        GroupItem groupItem = AppState.groups.get(groupId);

        if (groupItem == null) {
            return;
        }

        MeshCommands.deleteGroup(groupId);
        // Op 3 removes the group by equality and redraws everything; position is used only by op
        // 5, so -1 is passed.
        notifyData(groupItem, -1, 3);

        AppState.groups.delete(groupId);
        AppState.getGroupDao().deleteGroup(Integer.toString(groupId));

        // LinearAdapter registers a listener here to refresh its group count label.
        if (null != mGroupRemoveListener) {
            mGroupRemoveListener.remove();
        }
    }

    @Override
    public int getItemCount() {
        if (!isShowAllGroup) {
            return 1;
        }
        if (UiUtils.isNullOrEmpty(mGroupList)) {
            return 1;
        }
        // One extra cell for the fixed all-devices entry; for example 3 groups give 4 cells, and a
        // null or empty list gives 1.
        return mGroupList.size() + 1;
    }

    /**
     * Op codes: 1 appends and inserts at list index + 1, 2 rebinds the group's cell, 3 removes it
     * and redraws all cells, 4 redraws all cells, 5 rebinds the given adapter position. Any other
     * code does nothing.
     */
    public void notifyData(GroupItem groupItem, int position, int operation) {
        if (mGroupList == null) {
            return;
        }

        switch (operation) {
            case 1:
                mGroupList.add(groupItem);
                // 第0项是全部设备, 组从第1项开始
                notifyItemInserted(mGroupList.indexOf(groupItem) + 1);
                break;
            case 2:
                notifyItemChanged(mGroupList.indexOf(groupItem) + 1);
                break;
            case 3:
                mGroupList.remove(groupItem);
                notifyDataSetChanged();
                break;
            case 4:
                notifyDataSetChanged();
                break;
            case 5:
                notifyItemChanged(position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_group_details_item, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GridViewHolder viewHolder = (GridViewHolder) holder;
        // The visibility is set in both branches because recycled holders may still carry the
        // previous cell's panel state.
        if (mCurrGroupPosition == position) {
            viewHolder.mMoreContent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mMoreContent.setVisibility(View.GONE);
        }

        viewHolder.mOperationMore.setOnClickListener(new GroupMoreClickListener(this, position));

        // Position 0 passes address 0xFFFF to the control, long-press and on listeners, hides
        // manage and delete, and uses AllOffClickListener for off.
        if (position == 0) {
            viewHolder.mGroupImg.setImageResource(R.drawable.icon_all_light);
            viewHolder.mGroupManage.setVisibility(View.GONE);
            viewHolder.mGroupDelete.setVisibility(View.GONE);
            viewHolder.mGroupName.setText(mContext.getString(R.string.all_device));
            viewHolder.mGroupCtrl.setOnClickListener(new GroupItemClickListener(mContext, 0xFFFF, mContext.getString(R.string.all_device)));
            viewHolder.mOperationMore.setOnLongClickListener(new GroupItemClickListener(mContext, 0xFFFF, mContext.getString(R.string.all_device)));
            viewHolder.mGroupOpen.setOnClickListener(new GroupSwitchListener(0xFFFF, true));
            viewHolder.mGroupClose.setOnClickListener(new AllOffClickListener(this));
        } else {
            // The offset of one skips the all-devices cell; position 1 maps to list index 0.
            final GroupItem groupItem = mGroupList.get(position - 1);
            viewHolder.mOperationMore.setOnLongClickListener(new GroupItemClickListener(mContext, groupItem.meshAddress, groupItem.groupName));
            // The icon file name is built from the index; iconIndex 2 loads "2.png".
            viewHolder.mGroupImg.setImageBitmap(IconLoader.loadGroupIcon(mContext, groupItem.iconIndex + ".png"));
            viewHolder.mGroupManage.setOnClickListener(new GroupManageListener(this, groupItem));
            viewHolder.mGroupDelete.setOnClickListener(new GroupDeleteListener(this, position, groupItem));
            viewHolder.mGroupCtrl.setOnClickListener(new GroupItemClickListener(mContext, groupItem.meshAddress, groupItem.groupName));
            viewHolder.mGroupName.setText(groupItem.groupName);
            viewHolder.mGroupOpen.setOnClickListener(new GroupSwitchListener(groupItem.meshAddress, true));
            viewHolder.mGroupClose.setOnClickListener(new GroupSwitchListener(groupItem.meshAddress, false));
        }
    }

    /**
     * Rebuilds the list from AppState.groups under the adapter lock. The order follows
     * ascending group address, and null entries are skipped.
     */
    public void refreshData() {
        synchronized (this) {
            // With no shared map, the current list and view stay as they are.
            if (AppState.groups == null) {
                return;
            }
            mGroupList.clear();

            GroupItem groupItem = null;
            for (int i = 0; i < AppState.groups.size(); i++) {
                groupItem = AppState.groups.valueAt(i);
                if (groupItem != null) {
                    mGroupList.add(groupItem);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The item count switches between 1 and size + 1, so every cell is redrawn.
     */
    public void setAllGroup(boolean isShowAllGroup) {
        this.isShowAllGroup = isShowAllGroup;
        notifyDataSetChanged();
    }

    public void setGroupRemoveListener(GroupRemoveListener groupRemoveListener) {
        this.mGroupRemoveListener = groupRemoveListener;
    }

    /**
     * Called at the end of deleteGroup, after the group is gone from the mesh, the map and the
     * table.
     */
    interface GroupRemoveListener {
        void remove();
    }
}
