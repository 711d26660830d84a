/*
 * Carries a version-check result to the about page. When run, it shows the update dialog with the
 * description, version and download address, or, when there is no new version, the dialog saying
 * the app is current.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.setting.AboutUsFragment;

public class VersionCheckRunnable implements Runnable {
    public final AboutUsFragment fragment;
    public final boolean isNewVersion;
    public final String body;
    public final String version;
    public final String url;

    public VersionCheckRunnable(AboutUsFragment fragment, boolean isNewVersion, String body, String version, String url) {
        this.fragment = fragment;
        this.isNewVersion = isNewVersion;
        this.body = body;
        this.version = version;
        this.url = url;
    }

    @Override
    public void run() {
        if (isNewVersion) {
            fragment.popVersionUpdateDialog(body, version, url);
        } else {
            fragment.popVersionNewestDialog();
        }
    }
}
