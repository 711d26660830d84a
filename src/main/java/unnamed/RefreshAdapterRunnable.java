/*
 * Deferred task that passes one mesh device and its list position to the fragment's linear adapter
 * to refresh it, and skips the call if the adapter is not set yet.
 */
package unnamed;

import com.braralor.meshlamp.ui.experience.ExDeviceListFragment;

public class RefreshAdapterRunnable implements Runnable {
    public final ExDeviceListFragment mFragment;
    public final MeshDevice data;
    public final int position;

    public RefreshAdapterRunnable(ExDeviceListFragment fragment, MeshDevice data, int position) {
        mFragment = fragment;
        this.data = data;
        this.position = position;
    }

    @Override
    public void run() {
        if (mFragment.mLinearAdapter != null){
            mFragment.mLinearAdapter.refreshData(data , position);
        }
    }
}
