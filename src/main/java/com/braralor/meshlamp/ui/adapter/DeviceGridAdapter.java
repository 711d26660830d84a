/*
 * Shows mesh devices in a RecyclerView grid, one cell per device with its icon and name. The list
 * is either rebuilt in one pass from a SparseArray by refreshData(SparseArray), or edited one
 * device at a time by refreshData(MeshDevice, int). The single-device path adds, redraws or
 * removes one cell and sends the matching fine-grained notification. Each bound icon gets a press
 * listener that is handed the device's status, address, type and brightness as they were read at
 * bind time.
 */
package com.braralor.meshlamp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telink.bluetooth.light.ConnectionStatus;
import com.ws.mesh.gwi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DeviceClickListener;
import unnamed.DeviceSortComparator;
import unnamed.MeshDevice;

/**
 * 展示设备数据gridview
 */
public class DeviceGridAdapter extends RecyclerView.Adapter {

    public static final String TAG = "DeviceGridAdapter";

    public Activity mContext;

    /**
     * Operation codes for refreshData(MeshDevice, int), with values 1, 2 and 3; any other value
     * is ignored.
     */
    public static final int ADD_DEV = 1;

    public static final int UPDATE_DEV = ADD_DEV + 1;

    public static final int DEL_DEV = UPDATE_DEV + 1;

    /**
     * Backing list, created empty in the constructor. It holds the same MeshDevice objects the
     * callers pass in, so indexOf and remove find entries by equals.
     */
    public List<MeshDevice> mDeviceList;

    public DeviceGridAdapter(Activity activity) {
        mContext = activity;
        mDeviceList = new ArrayList<>();
    }

    /**
     * Synchronized on the adapter; empties the list and redraws every cell at once.
     */
    public synchronized void clearCurrData() {
        if (mDeviceList != null) {
            mDeviceList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0; otherwise the count is the list size.
        return (mDeviceList == null || mDeviceList.size() == 0) ? 0 : mDeviceList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        MeshDevice deviceInfo = mDeviceList.get(position);
        if (deviceInfo == null) {
            return;
        }
        ConnectionStatus status = deviceInfo.connectionStatus;
        final int meshAddress = deviceInfo.meshAddress;
        final int deviceType = deviceInfo.deviceType;
        final int brightness = deviceInfo.brightness;
        deviceViewHolder.mDeviceIcon.setImageResource(deviceInfo.iconRes);
        // The listener receives copies of the primitive fields and the status read above, so a
        // cell shows later device changes only after it is bound again.
        deviceViewHolder.mDeviceIcon.setOnPressEventListener(new DeviceClickListener(this, deviceViewHolder,
                status, meshAddress, deviceType, deviceInfo, brightness));
        deviceViewHolder.mDeviceName.setText(deviceInfo.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the view the parent's layout params
        // without adding it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_details_item, parent, false);
        return new DeviceViewHolder(view);
    }


    /**
     * Replaces the whole list with the non-null values in the SparseArray's ascending key order. A
     * null array leaves the current list and view untouched.
     */
    public void refreshData(SparseArray<MeshDevice> sparseArray) {
        if (sparseArray == null) {
            return;
        }
        mDeviceList.clear();
        MeshDevice deviceInfo;
        for (int i = 0; i < sparseArray.size(); i++) {
            deviceInfo = sparseArray.valueAt(i);
            if (deviceInfo != null) {
                mDeviceList.add(deviceInfo);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 更新设备列表
     *
     * @param deviceInfo 通知的每个设备
     * @param type       类型add、update 还是 delete
     */
    public void refreshData(MeshDevice deviceInfo, int type) {
        if (mDeviceList == null) {
            return;
        }
        switch (type) {
            case ADD_DEV:
                mDeviceList.add(deviceInfo);
                // The list is sorted after the add, so the reported index is the device's sorted
                // slot. Example: [A, C] plus B sorts to [A, B, C], indexOf returns 1, and
                // notifyItemInserted(1) animates the middle cell.
                Collections.sort(mDeviceList, new DeviceSortComparator(this));
                notifyItemInserted(mDeviceList.indexOf(deviceInfo));
                break;
            case UPDATE_DEV:
                // The list is not changed here; deviceInfo must equal an element already in it,
                // whose cell is then rebound.
                notifyItemChanged(mDeviceList.indexOf(deviceInfo));
                break;
            case DEL_DEV:
                // The index is read before removal because afterwards indexOf would no longer find
                // the device.
                int indexOfSingle = mDeviceList.indexOf(deviceInfo);
                mDeviceList.remove(deviceInfo);
                notifyItemRemoved(indexOfSingle);
                break;
        }
    }
}
