/*
 * Drives the outer list of the device screen: one row per title in mLineaItemList, where position
 * 0 becomes the group section and position 1 the device section, each with its own nested
 * RecyclerView. The nested ExGroupGridAdapter and ExDeviceGridAdapter are created on the first
 * bind of their row and reused afterwards. Device data goes from the fragment through the
 * refreshData overloads into mDevSparseArray and on to the device grid. Groups live in the static
 * mGroupArray keyed by mesh address, which addGroup fills and ExGroupGridAdapter reads and deletes
 * from. The count labels beside each title are rewritten whenever their data changes.
 */
package com.braralor.meshlamp.ui.experience;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralor.meshlamp.views.DividerGridItemDecoration;
import com.ws.mesh.gwi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddGroupListener;
import unnamed.AppState;
import unnamed.GroupAddTask;
import unnamed.GroupItem;
import unnamed.GroupRemoveCallback;
import unnamed.MeshDevice;
import unnamed.MoreArrowListener;
import unnamed.UiUtils;

public class ExLinearAdapter extends RecyclerView.Adapter {

    public static final String TAG = "ExLinearAdapter";
    /**
     * Static, so every instance and ExGroupGridAdapter share one group table that outlives any
     * single adapter; keys are group mesh addresses.
     */
    public static SparseArray<GroupItem> mGroupArray = new SparseArray<>();

    public List<String> mLineaItemList;
    public Activity mContext;
    public ExDeviceGridAdapter mDeviceGridAdapter;
    public ExGroupGridAdapter mGroupGridAdapter;
    public TextView mDevNum;
    public TextView mGroupNum;
    /**
     * Holds the name most recently built by addGroup.
     */
    public String groupName = "";
    public int groupMeshAddress = 0;
    public SparseArray<MeshDevice> mDevSparseArray;
    public DividerGridItemDecoration mDividerGridItemDecoration;

    public ExLinearAdapter(List<String> mLineaItemList, Activity context) {
        this.mLineaItemList = mLineaItemList;
        this.mContext = context;
    }

    /**
     * The name is the localized single-group string followed by count + 1, e.g. the third group
     * ends in "3". groupName is updated even when the size check below then refuses the add.
     */
    public final void addGroup() {
        groupName = mContext.getString(R.string.single_group) + (mGroupArray.size() + 1);
        // The check is size > 200, so adding is refused only once 201 groups exist.
        if (mGroupArray.size() > 200) {
            UiUtils.postText("sorry, your groups number too much!!!");
            return;
        }

        GroupItem myGroup = new GroupItem();
        // The first address tried is size - 0xFFFF, e.g. -65533 when 2 groups exist; the loop
        // below then counts upward past any key already taken.
        myGroup.meshAddress = mGroupArray.size() - 0xFFFF;
        // After a removal that address may still be in use, so the next free one above is taken.
        while (mGroupArray.get(myGroup.meshAddress) != null) {
            myGroup.meshAddress++;
        }
        myGroup.groupName = groupName;
        myGroup.iconIndex = 0;
        myGroup.deviceIds = new SparseArray<>();
        myGroup.keyIds = new ArrayList<>();
        // The group is put into the shared array before the posted GroupAddTask runs, so an
        // immediate second addGroup already counts it and picks another address.
        mGroupArray.put(myGroup.meshAddress, myGroup);
        AppState.handler.post(new GroupAddTask(this, myGroup));
    }

    /**
     * Shows the count as "— n" and hides the label when there are no groups; mGroupNum is only set
     * while binding row 0, and showGroupNum is called from there.
     */
    public final void showGroupNum() {
        if (mGroupArray == null) return;
        mGroupNum.setText("— " + mGroupArray.size());
        mGroupNum.setVisibility(mGroupArray.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        if (UiUtils.isNullOrEmpty(mLineaItemList)) {
            return 0;
        } else {
            return mLineaItemList.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String itemTitle = mLineaItemList.get(position);
        // Only positions 0 and 1 are bound; any further title gets a row with nothing set.
        switch (position) {
            case 0:
                LinearItemViewHolder groupHolder = (LinearItemViewHolder) holder;
                groupHolder.mTvItemTile.setText(itemTitle);
                groupHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                if (mGroupGridAdapter == null) {
                    mGroupGridAdapter = new ExGroupGridAdapter(mContext);
                }
                groupHolder.mReminderText.setVisibility(View.GONE);
                // Both rows share one view type, so this view may have shown the device row.
                groupHolder.mMoreArrow.setVisibility(View.VISIBLE);
                groupHolder.mAddGroup.setVisibility(View.VISIBLE);
                // The divider is created and added only once, so rebinding the group row does not
                // stack extra dividers on the same nested RecyclerView.
                if (mDividerGridItemDecoration == null) {
                    mDividerGridItemDecoration = new DividerGridItemDecoration(mContext, (int) UiUtils.dpToPx(5.0), 0, false);
                    groupHolder.mRecyclerView.addItemDecoration(mDividerGridItemDecoration);
                }
                mGroupNum = groupHolder.mShowDeviceNum;
                showGroupNum();
                groupHolder.mRecyclerView.setAdapter(mGroupGridAdapter);
                if (mGroupGridAdapter != null) {
                    mGroupGridAdapter.refreshData();
                }
                // Each bind installs a new GroupRemoveCallback on the shared group adapter,
                // replacing the previous one.
                mGroupGridAdapter.setGroupRemoveListener(new GroupRemoveCallback(this));
                groupHolder.mAddGroup.setOnClickListener(new AddGroupListener(this, holder));
                groupHolder.mMoreArrow.setOnClickListener(new MoreArrowListener(this, holder));
                break;

            case 1:
                LinearItemViewHolder deviceHolder = (LinearItemViewHolder) holder;
                deviceHolder.mTvItemTile.setText(itemTitle);
                deviceHolder.mMoreArrow.setVisibility(View.GONE);
                deviceHolder.mAddGroup.setVisibility(View.GONE);
                deviceHolder.mReminderText.setVisibility(View.VISIBLE);
                // mDevNum is set in the same bind that creates mDeviceGridAdapter, which is why
                // both refreshData overloads can use it whenever the grid adapter exists.
                mDevNum = deviceHolder.mShowDeviceNum;
                if (mDevSparseArray != null) {
                    deviceHolder.mShowDeviceNum.setText("— " + mDevSparseArray.size());
                    deviceHolder.mShowDeviceNum.setVisibility(mDevSparseArray.size() == 0 ? View.GONE : View.VISIBLE);
                }
                // Three columns; all item animation durations are zeroed and change animations
                // turned off, so frequent status updates redraw cells at once instead of animating
                // them.
                deviceHolder.mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                deviceHolder.mRecyclerView.getItemAnimator().setAddDuration(0);
                deviceHolder.mRecyclerView.getItemAnimator().setChangeDuration(0);
                deviceHolder.mRecyclerView.getItemAnimator().setMoveDuration(0);
                deviceHolder.mRecyclerView.getItemAnimator().setRemoveDuration(0);
                ((SimpleItemAnimator) deviceHolder.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                if (mDeviceGridAdapter == null) {
                    mDeviceGridAdapter = new ExDeviceGridAdapter(mContext);
                }
                deviceHolder.mRecyclerView.setAdapter(mDeviceGridAdapter);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext.getApplicationContext())
                .inflate(R.layout.view_linear_item, parent, false);
        return new LinearItemViewHolder(inflate);
    }

    /**
     * Nothing happens until the device row has been bound and created the grid adapter. The array
     * is kept by reference, so later ADD_DEV calls write into the caller's array.
     */
    public void refreshData(SparseArray<MeshDevice> sparseArray) {
        if (mDeviceGridAdapter != null && sparseArray != null) {
            mDevSparseArray = sparseArray;
            mDeviceGridAdapter.refreshData(mDevSparseArray);
            mDevNum.setText("— " + mDevSparseArray.size());
            mDevNum.setVisibility(mDevSparseArray.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Rebinds the outer rows, then reloads the group grid from mGroupArray; the rebind of row 0 on
     * the next layout reloads it again through onBindViewHolder.
     */
    public void refreshGroup() {
        if (mGroupGridAdapter != null) {
            super.notifyDataSetChanged();
            mGroupGridAdapter.refreshData();
        }
    }

    /**
     * Only ADD_DEV changes mDevSparseArray, and put replaces an existing key, so re-adding the
     * same address keeps the count; other types only update the grid and rewrite the label from
     * the array's size.
     */
    public void refreshData(MeshDevice deviceInfo, int type) {
        // The array is created up front so the count label has a size to read even before any bulk
        // refresh has arrived.
        if (mDevSparseArray == null) mDevSparseArray = new SparseArray<>();
        if (mDeviceGridAdapter != null && deviceInfo != null) {
            if (type == ExDeviceGridAdapter.ADD_DEV) {
                mDevSparseArray.put(deviceInfo.meshAddress, deviceInfo);
            }
            mDeviceGridAdapter.refreshData(deviceInfo, type);
            mDevNum.setText("— " + mDevSparseArray.size());
            mDevNum.setVisibility(mDevSparseArray.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * One holder type serves both rows, so onBindViewHolder sets every view's visibility
     * explicitly for each row.
     */
    public class LinearItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView mMoreArrow;
        public TextView mTvItemTile;
        public TextView mShowDeviceNum;
        public TextView mReminderText;
        public View mAddGroup;
        public RecyclerView mRecyclerView;
        public boolean isExtend = false;

        public LinearItemViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.specific_data_recyclerView);
            mMoreArrow = itemView.findViewById(R.id.iv_more_room);
            mAddGroup = itemView.findViewById(R.id.main_item_add_group);
            mTvItemTile = itemView.findViewById(R.id.tv_main_item_title);
            mShowDeviceNum = itemView.findViewById(R.id.tv_current_num);
            mReminderText = itemView.findViewById(R.id.item_reminder_text);
        }
    }
}
