/*
 * Feeds a RecyclerView grid with one cell per MeshDevice held in mDeviceList, which starts empty
 * and is filled either all at once from a SparseArray or one device at a time.
 * refreshData(SparseArray) rebuilds the list and redraws every cell, while refreshData(device,
 * type) applies a single add, delete or update, chosen by ADD_DEV, DEL_DEV or UPDATE_DEV, and
 * signals only the affected position. onBindViewHolder sets each cell's name and stored icon and
 * attaches long-click and press listeners that receive this adapter along with the device's
 * status, address and brightness. getDeviceIcon separately maps a connection status and one of the
 * three negative addresses to a drawable.
 */
package com.braralor.meshlamp.ui.experience;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telink.bluetooth.light.ConnectionStatus;
import com.braralor.meshlamp.ui.adapter.DeviceViewHolder;
import com.ws.mesh.gwi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DeviceComparator;
import unnamed.DeviceLongClickListener;
import unnamed.DevicePressListener;
import unnamed.MeshDevice;

public class ExDeviceGridAdapter extends RecyclerView.Adapter {

    public static final String TAG = "ExDeviceGridAdapter";
    public List<MeshDevice> mDeviceList;
    public Activity mContext;
    /**
     * Change codes for refreshData(MeshDevice, int); ExLinearAdapter passes the same values
     * through, and of the three only ADD_DEV also makes it store the device in its own array.
     */
    public static final int UPDATE_DEV = 2;
    public static final int ADD_DEV = 1;
    public static final int DEL_DEV = 3;

    /**
     * Negative mesh addresses tag the three built-in lamp kinds that getDeviceIcon maps to icons.
     */
    public static final int A_BULB_LAMP = -1;
    public static final int VLZ_LIGHT = -2;
    public static final int FLOOR_LAMP = -3;

    public ExDeviceGridAdapter(Activity context) {
        this.mContext = context;
        mDeviceList = new ArrayList<>();
    }

    /**
     * Yields 0, meaning no drawable, when the status is neither ON nor OFF or the address is none
     * of the three negative kinds; for example an OFF device at address -3 gets the table lamp off
     * icon. connectionStatus must not be null, since switching on a null enum throws
     * NullPointerException.
     */
    public final int getDeviceIcon(MeshDevice deviceInfo) {
        int deviceIcon = 0;
        switch (deviceInfo.connectionStatus) {
            case ON:
                switch (deviceInfo.meshAddress) {
                    case FLOOR_LAMP:
                        deviceIcon = R.drawable.icon_device_table_lamp_on;
                        break;

                    case VLZ_LIGHT:
                        deviceIcon = R.drawable.icon_device_ceiling_light_on;
                        break;

                    case A_BULB_LAMP:
                        deviceIcon = R.drawable.icon_device_a_bulb_light_on;
                        break;
                }
                break;
            case OFF:
                switch (deviceInfo.meshAddress) {
                    case FLOOR_LAMP:
                        deviceIcon = R.drawable.icon_device_table_lamp_off;
                        break;

                    case VLZ_LIGHT:
                        deviceIcon = R.drawable.icon_device_ceiling_light_off;
                        break;

                    case A_BULB_LAMP:
                        deviceIcon = R.drawable.icon_device_a_bulb_light_off;
                        break;
                }
                break;
        }
        return deviceIcon;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items rather than throwing.
        if (null == mDeviceList || mDeviceList.size() == 0) {
            return 0;
        } else {
            return mDeviceList.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DeviceViewHolder instances.
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        MeshDevice deviceInfo = mDeviceList.get(position);
        // A null entry is left unbound, so the recycled cell keeps whatever it showed before.
        if (deviceInfo == null) return;
        ConnectionStatus connectionStatus = deviceInfo.connectionStatus;
        final int meshAddress = deviceInfo.meshAddress;
        final int brightness = deviceInfo.brightness;
        // The cell shows the device's stored iconRes, not a value from getDeviceIcon.
        deviceViewHolder.mDeviceIcon.setImageResource(deviceInfo.iconRes);
        // Both listeners get status, address and brightness as captured at bind time, so they see
        // new values only after this position is rebound, for example through UPDATE_DEV.
        deviceViewHolder.mClickArea.setOnLongClickListener(new DeviceLongClickListener(this, connectionStatus, meshAddress, brightness));
        deviceViewHolder.mDeviceIcon.setOnPressEventListener(new DevicePressListener(this,deviceViewHolder, connectionStatus, deviceInfo, meshAddress, brightness));
        deviceViewHolder.mDeviceName.setText(deviceInfo.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_device_details_item, parent, false));
    }

    /**
     * Copies the non-null values in the SparseArray's ascending key order, then redraws every
     * cell; a null array leaves the current list untouched.
     */
    public void refreshData(SparseArray<MeshDevice> sparseArray) {
        if (sparseArray == null) return;
        mDeviceList.clear();
        for (int i = 0; i < sparseArray.size(); i++) {
            MeshDevice deviceInfo = sparseArray.valueAt(i);
            if (deviceInfo == null) continue;
            mDeviceList.add(deviceInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * An unknown type changes nothing.
     */
    public void refreshData(MeshDevice deviceInfo, int type) {
        if (mDeviceList != null) {
            switch (type) {
                case DEL_DEV:
                    // The index must be read before the removal, because notifyItemRemoved needs
                    // the position the item had; indexOf relies on MeshDevice equality.
                    int position = mDeviceList.indexOf(deviceInfo);
                    mDeviceList.remove(deviceInfo);
                    notifyItemRemoved(position);
                    break;

                case ADD_DEV:
                    mDeviceList.add(deviceInfo);

                    // After adding, the list is re-sorted with DeviceComparator, so the inserted
                    // position is looked up after the sort instead of being taken as the end of
                    // the list.
                    Collections.sort(mDeviceList, new DeviceComparator(this));
                    notifyItemInserted(mDeviceList.indexOf(deviceInfo));
                    break;

                case UPDATE_DEV:
                    // The stored entry is only redrawn, not replaced, so the new values must
                    // already be on the instance the list holds.
                    notifyItemChanged(mDeviceList.indexOf(deviceInfo));
                    break;
            }
        }
    }
}
