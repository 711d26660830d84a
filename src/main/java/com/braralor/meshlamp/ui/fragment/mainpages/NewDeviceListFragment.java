/*
 * Lays out two three-column grids, one of groups and one of devices, each with its own adapter
 * created in onCreateView. Device data updates are handed to the shared AppState handler as a
 * DeviceDataRefresher built with this fragment. In onStart the more-devices icon gets a
 * ShowAllDevicesClickListener built with this fragment, and both helpers receive the fragment with
 * its public fields.
 */
package com.braralor.meshlamp.ui.fragment.mainpages;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braralor.meshlamp.ui.adapter.DeviceGridAdapter;
import com.braralor.meshlamp.ui.adapter.GroupGridAdapter;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import java.util.List;

import unnamed.AppState;
import unnamed.DeviceDataRefresher;
import unnamed.GroupItem;
import unnamed.MeshDevice;
import unnamed.ShowAllDevicesClickListener;

public class NewDeviceListFragment extends BaseFragment {

    /**
     * 组列表
     */
    public List<GroupItem> mGroupList;
    /**
     * 设备列表
     */
    public RecyclerView mRecyclerView;
    public DeviceGridAdapter mDeviceAdapter;
    public RecyclerView mGroupGridView;
    public ImageView mIvMoreDevice;
    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean isShowAllDevice = false;

    /**
     * Only posts work; the refresh itself runs later on the handler's thread.
     */
    public synchronized void notifyDataSetChanged(SparseArray<MeshDevice> res) {
        AppState.handler.post(new DeviceDataRefresher(this, res));
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_device_list, container, false);
        mIvMoreDevice = root.findViewById(R.id.iv_more_room);
        mGroupGridView = root.findViewById(R.id.group_gridview);
        mRecyclerView = root.findViewById(R.id.device_recyclerView);
        mDeviceAdapter = new DeviceGridAdapter(getActivity());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(mDeviceAdapter);
        // The group adapter is held only by its RecyclerView, not by a field.
        GroupGridAdapter groupGridAdapter = new GroupGridAdapter(getActivity());
        mGroupGridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mGroupGridView.setAdapter(groupGridAdapter);


        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The icon is already bound here, because onCreateView runs before onStart in the fragment
        // lifecycle.
        mIvMoreDevice.setOnClickListener(new ShowAllDevicesClickListener(this));
    }


}
