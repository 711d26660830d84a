/*
 * Permission callback for NewMusicFragment: a denial asks again for the denied permissions, a
 * grant binds the fragment's service, and a rejection finishes the hosting activity.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.NewMusicFragment;
import com.braralor.permissions.PermissionsListener;

public class NewMusicPermissionsCallback implements PermissionsListener {
    public final NewMusicFragment fragment;

    public NewMusicPermissionsCallback(NewMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionDenied(String... permissions) {
        fragment.permissionsManager.requestPermissions(permissions);
    }

    @Override
    public void onPermissionGranted() {
        fragment.bindService();
    }

    @Override
    public void onPermissionRejected() {
        fragment.getActivity().finish();
    }
}
