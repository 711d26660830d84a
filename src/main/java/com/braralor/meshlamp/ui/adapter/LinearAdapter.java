/*
 * Outer vertical list whose rows each hold a nested RecyclerView. Position 0 shows groups through
 * a GroupGridAdapter; position 1 shows devices in a three-column grid through a DeviceGridAdapter.
 * Both nested adapters are created on their row's first bind and kept in fields, so device
 * refreshes update the grid only after row 1 has been bound. mDevSparseArray maps mesh address to
 * device and feeds the count label saved from the bound row. addGroup picks a free group address,
 * writes the group to the table and to AppState.groups, and posts a GroupRefreshTask.
 */
package com.braralor.meshlamp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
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

import unnamed.AppState;
import unnamed.GroupItem;
import unnamed.GroupRefreshTask;
import unnamed.MeshDevice;
import unnamed.UiUtils;

public class LinearAdapter extends RecyclerView.Adapter {

    public static final String TAG = "LinearAdapter";

    /**
     * Row titles; position 0 binds the group row and position 1 binds the device row.
     */
    public List<String> mLineaItemList;

    public Activity mContext;

    /**
     * Saved from the row-0 bind; showGroupNum needs it assigned before use.
     */
    public TextView mGroupNum;

    /**
     * Assigned in the row-1 bind before mDeviceGridAdapter is created, so it is set whenever that
     * adapter exists, which the refresh methods rely on.
     */
    public TextView mDevNum;

    /**
     * Scratch values for addGroup, reset at the start of each call.
     */
    public String groupName = "";

    public int groupMeshAddress = 0;

    /**
     * Devices keyed by mesh address; passed to the grid adapter by reference.
     */
    public SparseArray<MeshDevice> mDevSparseArray;

    public DeviceGridAdapter mDeviceGridAdapter;

    public GroupGridAdapter mGroupGridAdapter;

    /**
     * Created and added once, so rebinding row 0 does not stack a second decoration on the same
     * RecyclerView.
     */
    public DividerGridItemDecoration mDividerGridItemDecoration;

    public LinearAdapter(List<String> lineaItemList, Activity context) {
        mLineaItemList = lineaItemList;
        mContext = context;
    }

    /**
     * Scans addresses 32785 to 32984 (200 candidates) and takes the first with no entry in
     * AppState.groups. The name suffix is i - 32784, so 32785 gives 1 and 32790 gives 6. If every
     * address is taken, both scratch values stay reset and the method posts a message and returns.
     */
    private void addGroup() {
        groupName = "";
        groupMeshAddress = 0;

        // 在组地址范围内取第一个未使用的地址
        for (int i = 32785; i < 32985; i++) {
            if (AppState.groups.get(i) == null) {
                groupMeshAddress = i;

                groupName = mContext.getString(R.string.single_group)
                        + (i - 32784);

                break;
            }
        }

        if (TextUtils.isEmpty(groupName) || groupMeshAddress == 0) {
            UiUtils.postText("sorry, your groups number too much!!!");
            return;
        }

        GroupItem groupItem = new GroupItem();
        groupItem.meshAddress = groupMeshAddress;
        groupItem.groupName = groupName;
        groupItem.iconIndex = 0;
        groupItem.deviceIds = new SparseArray<>();
        groupItem.keyIds = new ArrayList<>();

        // The table name is set before the insert so the row lands in the current mesh's group
        // table.
        AppState.getGroupDao().setTableName(AppState.getInstance().getMesh().groupTable);
        AppState.getGroupDao().insertGroup(groupItem.groupName,
                Integer.toString(groupItem.meshAddress), "", "", "", "0", "", "");

        // Storing the group under its address makes the next addGroup scan skip that address.
        AppState.groups.put(groupItem.meshAddress, groupItem);
        AppState.handler.post(new GroupRefreshTask(this, groupItem));
    }

    /**
     * Shows "— N" for N groups and hides the label when N is 0.
     */
    public final void showGroupNum() {
        if (null != AppState.groups) {
            mGroupNum.setText("—" + " " + AppState.groups.size());
            mGroupNum.setVisibility(AppState.groups.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Works only once the device row has been bound; before that, the map is kept.
     */
    public void clearCurrData() {
        if (mDeviceGridAdapter != null) {
            mDeviceGridAdapter.clearCurrData();
            if (mDevSparseArray != null) {
                mDevSparseArray.clear();
            }
        }
    }

    @Override
    public int getItemCount() {
        return UiUtils.isNullOrEmpty(mLineaItemList) ? 0 : mLineaItemList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String itemTitle = mLineaItemList.get(position);
        switch (position) {
            case 0:
                final LinearItemViewHolder linearItemViewHolder = (LinearItemViewHolder) holder;
                linearItemViewHolder.mTvItemTile.setText(itemTitle);
                linearItemViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // Created once and reused across rebinds, so its selected and collapsed state
                // survives.
                if (mGroupGridAdapter == null) {
                    mGroupGridAdapter = new GroupGridAdapter(mContext);
                }
                linearItemViewHolder.mReminderText.setVisibility(View.GONE);
                // Both rows share one view type, so this view may have shown the device row.
                linearItemViewHolder.mMoreArrow.setVisibility(View.VISIBLE);
                linearItemViewHolder.mAddGroup.setVisibility(View.VISIBLE);
                if (mDividerGridItemDecoration == null) {
                    mDividerGridItemDecoration = new DividerGridItemDecoration(mContext,
                            (int) UiUtils.dpToPx(5.0), 0, false);
                    linearItemViewHolder.mRecyclerView.addItemDecoration(mDividerGridItemDecoration);
                }
                mGroupNum = linearItemViewHolder.mShowDeviceNum;
                showGroupNum();
                linearItemViewHolder.mRecyclerView.setAdapter(mGroupGridAdapter);
                if (null != mGroupGridAdapter) {
                    mGroupGridAdapter.refreshData();
                }
                // Every bind replaces the listener, so group deletions update the count through
                // the label saved most recently.
                mGroupGridAdapter.setGroupRemoveListener(() -> showGroupNum());
                // isExtend true means the grid is collapsed to the all-devices cell; in that case
                // a simulated arrow click expands it so the new group is visible.
                linearItemViewHolder.mAddGroup.setOnClickListener(view -> {
                    addGroup();
                    if (linearItemViewHolder.isExtend) {
                        linearItemViewHolder.mMoreArrow.performClick();
                    }
                });
                // Trace: isExtend starts false, so the first click sets rotation 0, collapses the
                // grid to one cell and sets isExtend true; the next click rotates to 180, shows
                // all groups and sets it false.
                linearItemViewHolder.mMoreArrow.setOnClickListener(view -> {
                    if (linearItemViewHolder.isExtend) {
                        view.setRotation(180);
                        if (mGroupGridAdapter != null) {
                            mGroupGridAdapter.setAllGroup(true);
                        }
                    } else {
                        view.setRotation(0);
                        if (mGroupGridAdapter != null) {
                            mGroupGridAdapter.setAllGroup(false);
                        }
                    }
                    linearItemViewHolder.isExtend = !linearItemViewHolder.isExtend;
                });
                break;

            case 1:
                final LinearItemViewHolder deviceHolder = (LinearItemViewHolder) holder;
                deviceHolder.mTvItemTile.setText(itemTitle);
                deviceHolder.mMoreArrow.setVisibility(View.GONE);
                deviceHolder.mAddGroup.setVisibility(View.GONE);
                deviceHolder.mReminderText.setVisibility(View.VISIBLE);
                // Saved before the grid adapter is created.
                mDevNum = deviceHolder.mShowDeviceNum;
                if (mDevSparseArray != null) {
                    deviceHolder.mShowDeviceNum.setText("—" + " " + mDevSparseArray.size());
                    deviceHolder.mShowDeviceNum.setVisibility(mDevSparseArray.size()
                            == 0 ? View.GONE : View.VISIBLE);
                }
                deviceHolder.mRecyclerView.setLayoutManager(new GridLayoutManager
                        (mContext, 3));
                // Zero durations and no change animations make frequent per-device updates redraw
                // without animation.
                deviceHolder.mRecyclerView.getItemAnimator().setAddDuration(0);
                deviceHolder.mRecyclerView.getItemAnimator().setChangeDuration(0);
                deviceHolder.mRecyclerView.getItemAnimator().setMoveDuration(0);
                deviceHolder.mRecyclerView.getItemAnimator().setRemoveDuration(0);
                ((SimpleItemAnimator) deviceHolder.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                if (mDeviceGridAdapter == null) {
                    mDeviceGridAdapter = new DeviceGridAdapter(mContext);
                    // The first fill reads whatever map refreshData(SparseArray) stored earlier; a
                    // null map leaves the grid empty.
                    mDeviceGridAdapter.refreshData(mDevSparseArray);
                }
                deviceHolder.mRecyclerView.setAdapter(mDeviceGridAdapter);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context; the view is not attached, so RecyclerView adds
        // it.
        View v = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.view_linear_item, parent, false);
        return new LinearItemViewHolder(v);
    }

    public void refreshData(SparseArray<MeshDevice> array) {
        // The array is kept by reference; before position 1 is bound, the bind shows it.
        mDevSparseArray = array;
        // Before row 1 is bound, the array is only stored; once the grid adapter exists, mDevNum
        // is set too.
        if (mDeviceGridAdapter == null || array == null) {
            return;
        }

        mDeviceGridAdapter.refreshData(mDevSparseArray);

        mDevNum.setText("—" + " " + mDevSparseArray.size());
        mDevNum.setVisibility(mDevSparseArray.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Redraws the outer rows, which rebinds row 0, and also rebuilds the group list directly; it
     * does nothing until row 0 has been bound.
     */
    public void refreshGroup() {
        if (mGroupGridAdapter != null) {
            notifyDataSetChanged();
            mGroupGridAdapter.refreshData();
        }
    }

    /**
     * Creates an empty map if none exists so the count below can be read. Only ADD_DEV writes the
     * device into the map, under its mesh address; every type is then passed to the grid adapter.
     */
    public void refreshData(MeshDevice deviceInfo, int type) {
        if (mDevSparseArray == null) {
            mDevSparseArray = new SparseArray<>();
        }

        if (mDeviceGridAdapter == null || deviceInfo == null)
            return;

        if (type == DeviceGridAdapter.ADD_DEV) {
            mDevSparseArray.put(deviceInfo.meshAddress, deviceInfo);
        }

        mDeviceGridAdapter.refreshData(deviceInfo, type);

        mDevNum.setText("—" + " " + mDevSparseArray.size());
        mDevNum.setVisibility(mDevSparseArray.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private class LinearItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvItemTile;
        public TextView mReminderText;
        public RecyclerView mRecyclerView;
        public ImageView mMoreArrow;
        /**
         * Per-holder flag read by the arrow and add-group handlers; true means the group grid is
         * collapsed to one cell.
         */
        public boolean isExtend = false;
        public View mAddGroup;
        public TextView mShowDeviceNum;

        public LinearItemViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.specific_data_recyclerView);
            mMoreArrow = (ImageView) itemView.findViewById(R.id.iv_more_room);
            mAddGroup = itemView.findViewById(R.id.main_item_add_group);
            mTvItemTile = (TextView) itemView.findViewById(R.id.tv_main_item_title);
            mShowDeviceNum = (TextView) itemView.findViewById(R.id.tv_current_num);
            mReminderText = (TextView) itemView.findViewById(R.id.item_reminder_text);
        }
    }
}
