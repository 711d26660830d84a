/*
 * Shows the mesh devices in a vertical RecyclerView backed by a LinearAdapter built from the app's
 * tab titles. A scroll listener records the current scroll state. The bulk refresh posts to the
 * shared AppState handler only while the list is idle, so updates that arrive mid-scroll are
 * dropped rather than queued. The adapter field also marks the lifecycle: onDestroy nulls it,
 * every helper skips work when it is null, and a bulk refresh that finds it null relaunches the
 * app.
 */
package com.braralor.meshlamp.ui.fragment.mainpages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telink.TelinkApplication;
import com.braralor.meshlamp.ui.activity.LauncherActivity;
import com.braralor.meshlamp.ui.adapter.LinearAdapter;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import unnamed.AppState;
import unnamed.MeshDevice;

public class DeviceListFragment extends BaseFragment {
    public DeviceListFragment() {
    }

    public LinearAdapter mLinearAdapter;

    /**
     * 列表集合
     */
    public RecyclerView mShowRecyclerView;

    /**
     * Last scroll state reported by the listener. It starts at 0, which equals SCROLL_STATE_IDLE,
     * so refreshes pass before any scroll has happened.
     */
    public int mCurrState;

    /**
     * Starts LauncherActivity in a new task from the application context, then kills this process,
     * so the app comes back up from its launcher.
     */
    private void restart() {
        Intent mStartActivity = new Intent(TelinkApplication.getInstance(), LauncherActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TelinkApplication.getInstance().startActivity(mStartActivity);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    public synchronized void clearCurrData() {
        if (mLinearAdapter != null) {
            mLinearAdapter.clearCurrData();
        }
    }


    /**
     * The null check runs later, on the handler's thread. A null adapter there means the view was
     * torn down, and the app is restarted instead of refreshed.
     */
    public void notifyDataSetChanged(final SparseArray<MeshDevice> array) {
        if (mCurrState == RecyclerView.SCROLL_STATE_IDLE) {
            AppState.handler.post(() -> {
                if (mLinearAdapter == null) {
                    restart();
                } else {
                    mLinearAdapter.refreshData(array);
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_device_list, container, false);
        mShowRecyclerView = (RecyclerView) root.findViewById(R.id.show_data);
        mShowRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLinearAdapter = new LinearAdapter(AppState.getInstance().getTabTitles(), getActivity());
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
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the fragment as torn down for the refresh helpers in this class.
        mLinearAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshAllData() {
        if (mLinearAdapter != null) {
            mLinearAdapter.notifyDataSetChanged();
        }
    }

    public void refreshGroup() {
        if (mLinearAdapter != null) {
            mLinearAdapter.refreshGroup();
        }
    }


    public void scrollToTop() {
        if (mShowRecyclerView != null) {
            mShowRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Unlike the bulk overload, this one ignores scroll state and does nothing once the adapter is
     * gone.
     */
    public synchronized void notifyDataSetChanged(final MeshDevice deviceInfo, final int type) {
        AppState.handler.post(() -> {
            if (mLinearAdapter != null) {
                mLinearAdapter.refreshData(deviceInfo, type);
            }
        });
    }


}
