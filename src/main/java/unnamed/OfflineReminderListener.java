package unnamed;

import android.view.View;

import com.ws.mesh.gwi.R;

/**
 * "On", "Off" and "Manage" of a demo group: demo groups live on no network, so only the offline
 * reminder shows.
 */
public class OfflineReminderListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        UiUtils.postStatus(R.string.offline_reminder);
    }
}
