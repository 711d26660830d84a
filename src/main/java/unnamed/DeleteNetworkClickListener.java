/*
 * Delete button in a row of the network list. The row's swipe view is closed first. The mesh is
 * then removed from the shared map, the fragment's list and the mesh table, its tables are
 * dropped, and the whole list is redrawn.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.model.Mesh;
import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;

/**
 * Deletes a network: its mesh row, its device, group and scene tables, and its row in the list.
 */
public class DeleteNetworkClickListener implements View.OnClickListener {
    public final ChoseNetworkFragment.NetworkListAdapter adapter;
    public final ChoseNetworkFragment.NetworkListViewHolder holder;
    public final Mesh mesh;
    public final int position;

    public DeleteNetworkClickListener(ChoseNetworkFragment.NetworkListAdapter adapter, ChoseNetworkFragment.NetworkListViewHolder holder, Mesh mesh, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.mesh = mesh;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.mView.quickClose();
        // The shared map and the mesh row are found by name, but dropTables is given showName.
        AppState.meshes.remove(mesh.name);
        adapter.fragment.mMeshes.remove(mesh);
        AppState.getMeshDao().deleteMesh(mesh.name);
        MeshTableManager.getInstance().dropTables(mesh.showName);
        adapter.notifyDataSetChanged();
    }
}
