/*
 * Row click of the network list: passes the row's Mesh, fixed when the listener is built, to the
 * fragment's loginMesh through the adapter's fragment field.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.model.Mesh;
import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;

public class ChooseNetworkClickListener implements View.OnClickListener {
    public final ChoseNetworkFragment.NetworkListAdapter adapter;
    public final Mesh mesh;

    public ChooseNetworkClickListener(ChoseNetworkFragment.NetworkListAdapter adapter, Mesh mesh) {
        this.adapter = adapter;
        this.mesh = mesh;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.loginMesh(mesh);
    }
}
