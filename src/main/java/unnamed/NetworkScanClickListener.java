/*
 * Handles the scan button on a network list row: it calls smoothClose on the row view and starts
 * ScanDeviceActivity from the fragment's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.ScanDeviceActivity;
import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;

public class NetworkScanClickListener implements View.OnClickListener {
    public final ChoseNetworkFragment.NetworkListAdapter adapter;
    public final ChoseNetworkFragment.NetworkListViewHolder holder;

    public NetworkScanClickListener(ChoseNetworkFragment.NetworkListAdapter adapter, ChoseNetworkFragment.NetworkListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.mView.smoothClose();
        // Building and starting the intent both need the fragment attached, since getActivity
        // supplies the context.
        final Intent intent = new Intent(this.adapter.fragment.getActivity(), ScanDeviceActivity.class);
        adapter.fragment.getActivity().startActivity(intent);
    }
}
