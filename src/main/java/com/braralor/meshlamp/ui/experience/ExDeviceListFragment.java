/*
 * Hosts a vertical RecyclerView whose adapter, ExLinearAdapter, is built from AppState's tab
 * titles and shows the group and device sections. Callers push device changes through the two
 * notifyDataSetChanged overloads, which post RefreshAdapterTask or RefreshAdapterRunnable to
 * AppState.handler rather than touching the adapter directly. A bulk refresh is posted only while
 * the list is not scrolling, and the scroll listener keeps mCurrState up to date for that check.
 * onDestroy drops the adapter reference, after which refreshGroup does nothing.
 */
package com.braralor.meshlamp.ui.experience;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import unnamed.AppState;
import unnamed.MeshDevice;
import unnamed.RefreshAdapterRunnable;
import unnamed.RefreshAdapterTask;

public class ExDeviceListFragment extends BaseFragment {

    public RecyclerView mShowRecyclerView;
    public ExLinearAdapter mLinearAdapter;
    /**
     * Last scroll state reported by the listener; it starts at 0, which equals SCROLL_STATE_IDLE,
     * so bulk refreshes get through before any scroll has happened.
     */
    public int mCurrState;

    public ExDeviceListFragment() {
        // Nothing to do
    }

    public void notifyDataSetChanged(SparseArray<MeshDevice> sa) {
        // A bulk refresh that arrives during a drag or fling is dropped, not deferred; only a
        // later call made while idle brings the data in.
        if (mCurrState == RecyclerView.SCROLL_STATE_IDLE) {
            AppState.handler.post(new RefreshAdapterTask(this, sa));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_list, container, false);
        mShowRecyclerView = (RecyclerView) view.findViewById(R.id.show_data);
        mShowRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mLinearAdapter = new ExLinearAdapter(AppState.getInstance().getTabTitles(), getActivity());
        mShowRecyclerView.setAdapter(mLinearAdapter);

        mShowRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mCurrState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return view;
    }

    /**
     * Single-device changes are posted whatever the scroll state; the lock only serializes callers
     * up to the post, while the work itself runs later on the handler.
     */
    public synchronized void notifyDataSetChanged(MeshDevice deviceInfo, int type) {
        AppState.handler.post(new RefreshAdapterRunnable(this, deviceInfo, type));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the adapter cleared, refreshGroup becomes a no-op for the rest of this fragment's
        // life.
        mLinearAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshGroup() {
        if (mLinearAdapter != null) mLinearAdapter.refreshGroup();
    }

    public void scrollToTop() {
        if (mShowRecyclerView != null) {
            // Position 0 is the group row, the first row of the outer list.
            mShowRecyclerView.smoothScrollToPosition(0);
        }
    }
}
