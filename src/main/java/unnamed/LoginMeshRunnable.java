/*
 * Defers logging in to a given mesh: when run, it calls the fragment's loginNewNetwork with the
 * mesh captured at construction, on whatever thread runs it.
 */
package unnamed;

import com.braralor.meshlamp.model.Mesh;
import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;

public class LoginMeshRunnable implements Runnable {
    public final ChoseNetworkFragment fragment;
    public final Mesh mesh;

    public LoginMeshRunnable(ChoseNetworkFragment fragment, Mesh mesh) {
        this.fragment = fragment;
        this.mesh = mesh;
    }

    @Override
    public void run() {
        fragment.loginNewNetwork(mesh);
    }
}
