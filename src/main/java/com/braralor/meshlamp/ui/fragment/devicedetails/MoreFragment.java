/*
 * Shows the extra functions for the current lamp or group as a three-column grid. The list is
 * built by UiUtils.buildSceneItems from the lamp's device type, or from the fixed type 0xa0ff when
 * the address is not a single lamp. Each cell shows an item's icon and title, and tapping the icon
 * runs a FunctionClickListener for that item.
 */
package com.braralor.meshlamp.ui.fragment.devicedetails;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.DividerGridItemDecoration;
import com.ws.mesh.gwi.R;

import java.util.List;

import unnamed.AppState;
import unnamed.FunctionClickListener;
import unnamed.FunctionItem;
import unnamed.UiUtils;

/**
 * More界面Fragment
 * 细化功能列表
 */
public class MoreFragment extends BaseFragment {
    public RecyclerView mMoreFunction;
    public List<FunctionItem> mFunctionItemList;
    public int mDeviceMeshAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        mMoreFunction = view.findViewById(R.id.more_function_list);
        mDeviceMeshAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0xffff);
        // Only addresses strictly between 0 and 0x8000 are looked up in AppState.lights. Groups,
        // 0 and the 0xffff default use the fixed type 0xa0ff.
        if (mDeviceMeshAddress < 0x8000 && mDeviceMeshAddress > 0) {
            mFunctionItemList = UiUtils.buildSceneItems(AppState.lights.get(mDeviceMeshAddress).deviceType);
        } else {
            mFunctionItemList = UiUtils.buildSceneItems(0xa0ff);
        }

        // The grid has three columns, with dividers 1 dp wide in the status-bar colour.
        mMoreFunction.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mMoreFunction.addItemDecoration(new DividerGridItemDecoration(getActivity(), (int) UiUtils.dpToPx(1.0), getActivity().getResources().getColor(R.color.status_bar)));
        mMoreFunction.setAdapter(new FunctionListAdapter());


        return view;
    }

    public class FunctionListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item layout is inflated without a parent.
            View view = View.inflate(getActivity(), R.layout.breath_item_view, null);
            return new FunctionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final FunctionViewHolder viewHolder = (FunctionViewHolder) holder;
            final FunctionItem item = mFunctionItemList.get(position);
            viewHolder.mIcon.setImageResource(item.iconRes);
            viewHolder.mTitle.setText(item.title);

            // Each bind attaches a new listener tied to the item at that position.
            viewHolder.mIcon.setOnClickListener(new FunctionClickListener(MoreFragment.this, item));
        }

        @Override
        public int getItemCount() {
            // A null list shows nothing. Addresses of 0x8000 and up hide the last item: for
            // example 0xffff shows size - 1. Addresses below 0x8000, including 0, show the whole
            // list.
            return mFunctionItemList != null ? (mDeviceMeshAddress < 0x8000 ? mFunctionItemList.size() : mFunctionItemList.size() - 1) : 0;
        }
    }

    private static class FunctionViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIcon;
        public TextView mTitle;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.breath_text);
            mIcon = itemView.findViewById(R.id.breath_img);
        }
    }

}
