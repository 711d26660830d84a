/*
 * Splits AppState.lights into two lists according to whether each device's mesh address is a key
 * of the group's deviceIds, and shows them in two grids of four columns. Taps go to
 * DeviceAddedClickListener and NotAddedGroupClickListener, which receive the adapter, the holder,
 * the device and its position. Each list's marked row is kept in mAddLocation or mDelLocation and
 * drawn by bind. allocDeviceGroup sends the join or leave command to a lamp, while updateGroupList
 * rewrites the group's device set in memory and in the group table.
 */
package com.braralor.meshlamp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ws.mesh.gwi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.BackClickListener;
import unnamed.DeviceAddedClickListener;
import unnamed.GroupItem;
import unnamed.LampDataJson;
import unnamed.MeshCommands;
import unnamed.MeshDevice;
import unnamed.NotAddedGroupClickListener;

/**
 * The devices of a group (opened from GroupManagerActivity with the group's mesh address): the
 * devices in it and those not in it. A first tap on a device makes it show itself and marks it, a
 * second tap within 3 s moves it to the other list.
 */
public class GroupEditDevActivity extends BaseActivity {
    public GroupItem mGroup;
    public int mMeshAddress;
    public List<MeshDevice> mAddedGroupList = new ArrayList<>();
    public List<MeshDevice> mNoAddedGroupList = new ArrayList<>();
    /** The marked position of each list, -1 for none. */
    public int mAddLocation = -1;
    public int mDelLocation = -1;
    public DeviceAddedAdapter mAddedAdapter;
    public DeviceNotAddedAdapter mNotAddedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit_dev);
        // The group's mesh address, which is the group id in the join and leave commands and, as a
        // decimal string (for example 0x8001 becomes "32769"), the key passed to
        // updateGroupDevice. It is 0xFFFF when the extra is absent.
        mMeshAddress = getIntent().getIntExtra(GroupManagerActivity.INTENT_PAR_DEV_MESH, 0xFFFF);
        mGroup = AppState.groups.get(mMeshAddress);
        // Each device lands in exactly one list, in the order of AppState.lights; membership means
        // a non-null entry for its mesh address in deviceIds.
        for (int i = 0; i < AppState.lights.size(); i++) {
            MeshDevice device = AppState.lights.valueAt(i);
            if (mGroup.deviceIds.get(device.meshAddress) != null) {
                mAddedGroupList.add(device);
            } else {
                mNoAddedGroupList.add(device);
            }
        }
        mAddedAdapter = new DeviceAddedAdapter(this);
        mNotAddedAdapter = new DeviceNotAddedAdapter(this);
        RecyclerView added = findViewById(R.id.rl_added_device);
        added.setLayoutManager(new GridLayoutManager(this, 4));
        added.setAdapter(mAddedAdapter);
        RecyclerView notAdded = findViewById(R.id.rl_not_added_device);
        notAdded.setLayoutManager(new GridLayoutManager(this, 4));
        notAdded.setAdapter(mNotAddedAdapter);
        findViewById(R.id.ll_back_view).setOnClickListener(new BackClickListener(this));
    }

    /**
     * The device joins (isDelete false) or leaves the group: D7 [1|0, group low byte, group high byte].
     */
    public void allocDeviceGroup(MeshDevice device, boolean isDelete) {
        if (isDelete) {
            // Sends only the command to the lamp; the two lists and the stored group change
            // separately, through updateGroupList.
            MeshCommands.removeFromGroup(device.meshAddress, mMeshAddress);
        } else {
            MeshCommands.addToGroup(device.meshAddress, mMeshAddress);
        }
    }

    /**
     * The group's devices are now the given ones: kept in the group and stored (GDevice).
     */
    public void updateGroupList(List<MeshDevice> added) {
        // Clearing first makes the set match the given list exactly: duplicates collapse because
        // key and value are both the mesh address, and an empty list stores an empty set.
        mGroup.deviceIds.clear();
        for (MeshDevice device : added) {
            mGroup.deviceIds.put(device.meshAddress, device.meshAddress);
        }
        AppState.getGroupDao().updateGroupDevice(LampDataJson.idsToJson(mGroup.deviceIds), String.valueOf(mMeshAddress));
    }

    public static void bind(DeviceViewHolder holder, MeshDevice device, boolean marked) {
        // update() is called before iconRes is read, so the icon is current whenever the row is
        // drawn.
        device.update();
        holder.ivIcon.setImageResource(device.iconRes);
        holder.tvName.setText(device.name);
        holder.llayoutMark.setVisibility(marked ? View.VISIBLE : View.GONE);
    }

    public class DeviceAddedAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
        public GroupEditDevActivity activity;

        public DeviceAddedAdapter(GroupEditDevActivity activity) {
            this.activity = activity;
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceViewHolder(LayoutInflater.from(activity).inflate(R.layout.view_device_edit_item, parent, false));
        }

        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            MeshDevice device = mAddedGroupList.get(position);
            // The mark is read only while binding, so after mAddLocation changes the row is
            // redrawn only once the adapter is notified.
            bind(holder, device, position == mAddLocation);
            // The listener captures the position at bind time; when the lists change, the rows
            // must be rebound or their taps act on stale positions.
            holder.itemView.setOnClickListener(new DeviceAddedClickListener(this, holder, device, position));
        }

        @Override
        public int getItemCount() {
            return mAddedGroupList.size();
        }
    }

    /** The same rows as DeviceAddedAdapter, for the devices not in the group. */
    public class DeviceNotAddedAdapter extends DeviceAddedAdapter {

        public DeviceNotAddedAdapter(GroupEditDevActivity activity) {
            super(activity);
        }

        /**
         * Same row layout as the parent class, but the data comes from mNoAddedGroupList and the
         * mark from mDelLocation, and the listener receives this adapter.
         */
        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            MeshDevice device = mNoAddedGroupList.get(position);
            bind(holder, device, position == mDelLocation);
            holder.itemView.setOnClickListener(new NotAddedGroupClickListener(this, holder, device, position));
        }

        @Override
        public int getItemCount() {
            return mNoAddedGroupList.size();
        }
    }

    /**
     * llayoutMark is visible only on the marked row of each list.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;
        public View llayoutMark;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_device_edit_icon);
            tvName = itemView.findViewById(R.id.tv_device_edit_name);
            llayoutMark = itemView.findViewById(R.id.llayout_mark);
        }
    }
}
