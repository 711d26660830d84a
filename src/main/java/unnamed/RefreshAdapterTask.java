/*
 * Runnable that hands its SparseArray to the fragment's mLinearAdapter.refreshData. It returns
 * without doing anything when that adapter is still null.
 */
package unnamed;

import android.util.SparseArray;

import com.braralor.meshlamp.ui.experience.ExDeviceListFragment;

public class RefreshAdapterTask implements Runnable {

    public final ExDeviceListFragment fragment;
    public final SparseArray array;

    public RefreshAdapterTask(ExDeviceListFragment fragment, SparseArray array) {
        this.fragment = fragment;
        this.array = array;
    }

    @Override
    public void run() {
        if (fragment.mLinearAdapter == null)
            return;

        fragment.mLinearAdapter.refreshData(array);
    }
}
