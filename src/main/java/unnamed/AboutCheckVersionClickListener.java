package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.AboutUsFragment;
import com.ws.mesh.gwi.R;

/**
 * Asks the version server whether a newer app exists; the answer comes back to the fragment.
 */
public class AboutCheckVersionClickListener implements View.OnClickListener {
    public final AboutUsFragment fragment;

    public AboutCheckVersionClickListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VersionChecker checker = VersionChecker.getInstance(fragment.getActivity().getPackageName(), fragment.mVersionCheck);
        checker.context = fragment.getActivity();
        checker.checkVersion(checker.getCurrentVersion(), fragment.getString(R.string.app_name),
                fragment.getActivity().getApplicationInfo().icon);
    }
}
