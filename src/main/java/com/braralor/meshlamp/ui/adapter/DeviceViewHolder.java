/*
 * Holds the icon, name and click-area views of one device cell, found once per inflated view so
 * later binds need no view lookups.
 */
package com.braralor.meshlamp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralor.meshlamp.views.CustomClickImageView;
import com.ws.mesh.gwi.R;

public class DeviceViewHolder extends RecyclerView.ViewHolder {
    public CustomClickImageView mDeviceIcon;
    public TextView mDeviceName;
    public LinearLayout mClickArea;

    public DeviceViewHolder(View view) {
        super(view);
        // The icon is cast to CustomClickImageView because DeviceGridAdapter sets a press-event
        // listener on it.
        mDeviceIcon = (CustomClickImageView) view.findViewById(R.id.iv_device_icon);
        mDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
        mClickArea = (LinearLayout) view.findViewById(R.id.llayout_click_area) ;
    }
}
