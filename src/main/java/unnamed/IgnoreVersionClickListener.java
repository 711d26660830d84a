/*
 * A dialog click handler that stores the offered version string as the newest known local version
 * through CachePrefs and then closes the dialog.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.activity.MainActivity;

public class IgnoreVersionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String content;
    public final AlertDialog dialog;

    public IgnoreVersionClickListener(MainActivity activity, String content, AlertDialog dialog) {

        this.activity = activity;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CachePrefs.setLocalNewestVersion(content);
        dialog.dismiss();
    }
}
