/*
 * Inflates the device edit-item layout and wraps it in DeviceEditViewHolder, which keeps the name
 * and icon views of one row.
 */
package com.braralor.meshlamp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ws.mesh.gwi.R;

import java.util.List;

import unnamed.MeshDevice;

public class GroupEditDeviceAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is stored by reference; it is not copied.
     */
    public List<MeshDevice> mDatas;

    /**
     * The activity is used as the inflater's context.
     */
    public Activity mContext;

    public GroupEditDeviceAdapter(List<MeshDevice> datas, Activity context) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's context rather than the parent's, and does not attach the
        // view, so RecyclerView can add it.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_device_edit_item, parent, false);
        return new DeviceEditViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }


    /**
     * Reads the edit-item layout ids.
     */
    private class DeviceEditViewHolder extends RecyclerView.ViewHolder {
        public ImageView mDeviceImg;
        public TextView mDeviceName;

        public DeviceEditViewHolder(View itemView) {
            super(itemView);
            mDeviceName = (TextView) itemView.findViewById(R.id.tv_device_edit_name);
            mDeviceImg = (ImageView) itemView.findViewById(R.id.iv_device_edit_icon);
        }
    }
}
