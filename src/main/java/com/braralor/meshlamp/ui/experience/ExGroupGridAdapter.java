/*
 * Shows groups as grid cells where position 0 is a fixed "all devices" cell and each later
 * position n shows entry n - 1 of mGroupList. mGroupList is filled by refreshData from the values
 * of the static ExLinearAdapter.mGroupArray, and notifyData applies single changes chosen by
 * numeric type codes. Cells attach listener objects that receive this adapter, the position or the
 * GroupItem, and only the all-devices cell gets working open and close actions. deleteGroup
 * removes a group from both the list and the shared array and then tells the registered
 * GroupRemoveListener. Setting isShowAllGroup to false shrinks the grid to the all-devices cell
 * alone.
 */
package com.braralor.meshlamp.ui.experience;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braralor.meshlamp.ui.adapter.GridViewHolder;
import com.ws.mesh.gwi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllDevicesClickListener;
import unnamed.AllDevicesLongClickListener;
import unnamed.DeleteGroupListener;
import unnamed.ExGroupMoreClickListener;
import unnamed.GroupClickListener;
import unnamed.GroupItem;
import unnamed.GroupItemClickListener;
import unnamed.GroupSwitchListener;
import unnamed.IconLoader;
import unnamed.MeshCommands;
import unnamed.OfflineReminderListener;
import unnamed.UiUtils;

public class ExGroupGridAdapter extends RecyclerView.Adapter {

    /**
     * When false, getItemCount reports only the all-devices cell, so no group is shown.
     */
    public boolean isShowAllGroup = true;
    public Activity mContext;
    public GroupRemoveListener mGroupRemoveListener;
    /**
     * Adapter position whose mMoreContent panel is visible; NO_POSITION shows none.
     */
    public int mCurrGroupPosition = RecyclerView.NO_POSITION;
    public List<GroupItem> mGroupList = new ArrayList<>();

    public ExGroupGridAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * The argument is used as a key into the SparseArray mGroupArray and the same value goes to
     * MeshCommands.deleteGroup; a key with no group does nothing.
     */
    public final void deleteGroup(int position) {
        GroupItem groupInfo = ExLinearAdapter.mGroupArray.get(position);
        if (groupInfo != null) {
            MeshCommands.deleteGroup(position);
            // Type 3 removes the group from mGroupList and redraws everything; that branch ignores
            // the NO_POSITION argument.
            notifyData(groupInfo, RecyclerView.NO_POSITION, 3);
            ExLinearAdapter.mGroupArray.delete(position);
            if (mGroupRemoveListener != null) {
                // Called only after the group is gone from both the list and the shared array, so
                // the listener already sees the updated state.
                mGroupRemoveListener.remove();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (isShowAllGroup) {
            // One extra slot for the all-devices cell, e.g. 4 groups give 5 items and an empty or
            // null list gives 1.
            return UiUtils.isNullOrEmpty(mGroupList) ? 1 : mGroupList.size() + 1;
        } else {
            return 1;
        }
    }

    /**
     * Type codes: 1 appends, 2 redraws one group, 3 removes, 4 redraws everything and 5 redraws
     * the given position; only type 5 reads position. A null mGroupList or any other code does
     * nothing.
     */
    public void notifyData(GroupItem groupInfo, int position, int type) {
        if (mGroupList != null) {
            switch (type) {
                case 3:
                    mGroupList.remove(groupInfo);
                    notifyDataSetChanged();
                    break;

                case 4:
                    notifyDataSetChanged();
                    break;

                case 1:
                    mGroupList.add(groupInfo);
                    // Appending puts the group last, e.g. with 3 groups already present it becomes
                    // list index 3 and adapter position 4.
                    notifyItemInserted(mGroupList.indexOf(groupInfo) + 1);
                    break;

                case 2:
                    // Item 0 is the "all devices" entry, so groups are shifted by one
                    notifyItemChanged(mGroupList.indexOf(groupInfo) + 1);
                    break;

                case 5:
                    notifyItemChanged(position);
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GridViewHolder viewHolder = (GridViewHolder) holder;
        // Visibility is set in both branches because holders are recycled and may still show the
        // panel opened for another position.
        if (mCurrGroupPosition == position) {
            viewHolder.mMoreContent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mMoreContent.setVisibility(View.GONE);
        }
        // Every cell, including position 0, gets the more-options click listener with its own
        // adapter position.
        viewHolder.mOperationMore.setOnClickListener(new ExGroupMoreClickListener(this, position));
        if (position == 0) {
            viewHolder.mGroupImg.setImageResource(R.drawable.icon_all_light);
            viewHolder.mGroupManage.setVisibility(View.GONE);
            viewHolder.mGroupDelete.setVisibility(View.GONE);
            viewHolder.mGroupCtrl.setOnClickListener(new AllDevicesClickListener(this));
            viewHolder.mOperationMore.setOnLongClickListener(new AllDevicesLongClickListener(this));
            viewHolder.mGroupName.setText(mContext.getString(R.string.all_device));
            // Only this cell gets live open and close listeners; group cells attach
            // OfflineReminderListener to both buttons instead.
            viewHolder.mGroupOpen.setOnClickListener(new GroupSwitchListener(0xFFFF, true));
            viewHolder.mGroupClose.setOnClickListener(new GroupSwitchListener(0xFFFF, false));
        } else {
            // position - 1 turns the adapter position into a list index; when isShowAllGroup is
            // false only position 0 is ever bound, so this branch does not run.
            final GroupItem group = mGroupList.get(position - 1);
            viewHolder.mOperationMore.setOnLongClickListener(new GroupItemClickListener(mContext, group.meshAddress, group.groupName));
            // The icon file name is the group's icon index followed by ".png", e.g. index 0 loads
            // "0.png".
            Bitmap groupIcon = IconLoader.loadGroupIcon(mContext, group.iconIndex + ".png");
            viewHolder.mGroupImg.setImageBitmap(groupIcon);
            viewHolder.mGroupManage.setOnClickListener(new OfflineReminderListener());
            // DeleteGroupListener receives the adapter position, which still includes the one-slot
            // offset of the all-devices cell.
            viewHolder.mGroupDelete.setOnClickListener(new DeleteGroupListener(this, position, group));
            viewHolder.mGroupCtrl.setOnClickListener(new GroupClickListener(this, group));
            viewHolder.mGroupName.setText(group.groupName);
            viewHolder.mGroupOpen.setOnClickListener(new OfflineReminderListener());
            viewHolder.mGroupClose.setOnClickListener(new OfflineReminderListener());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_group_details_item, parent, false);
        return new GridViewHolder(inflate);
    }

    /**
     * Rebuilds the list under this adapter's lock from the shared array's non-null values in key
     * order; a null array keeps the current list. ExLinearAdapter calls it on every bind of its
     * group row and from refreshGroup.
     */
    public void refreshData() {
        synchronized (this) {
            if (ExLinearAdapter.mGroupArray == null) return;
            mGroupList.clear();
            for (int i = 0; i < ExLinearAdapter.mGroupArray.size(); i++) {
                GroupItem groupInfo = ExLinearAdapter.mGroupArray.valueAt(i);
                if (groupInfo == null) continue;
                mGroupList.add(groupInfo);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A full redraw is needed because the item count jumps between 1 and the group count plus one.
     */
    public void setAllGroup(boolean allGroup) {
        isShowAllGroup = allGroup;
        notifyDataSetChanged();
    }

    public void setGroupRemoveListener(GroupRemoveListener removeListener) {
        this.mGroupRemoveListener = removeListener;
    }

    public interface GroupRemoveListener {
        void remove();
    }
}
