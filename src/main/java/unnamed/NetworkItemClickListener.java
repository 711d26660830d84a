/*
 * Handles a tap on a network list row by calling smoothClose on the row view and then passing the
 * fragment's mView and this row's mesh name to popImgWindow.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.model.Mesh;
import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;

public class NetworkItemClickListener implements View.OnClickListener {
    public final ChoseNetworkFragment.NetworkListAdapter adapter;
    public final ChoseNetworkFragment.NetworkListViewHolder holder;
    public final Mesh mesh;

    public NetworkItemClickListener(ChoseNetworkFragment.NetworkListAdapter adapter, ChoseNetworkFragment.NetworkListViewHolder holder, Mesh mesh) {
        this.adapter = adapter;
        this.holder = holder;
        this.mesh = mesh;
    }

    @Override
    public void onClick(View v) {
        holder.mView.smoothClose();
        // The mesh is the one bound when the listener was created.
        adapter.fragment.popImgWindow(adapter.fragment.mView, mesh.name);
    }
}
