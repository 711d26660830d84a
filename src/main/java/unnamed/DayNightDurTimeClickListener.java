/*
 * Click handler that delegates to the activity's showDurTimeDialog and does nothing else, so the
 * dialog is set up in the activity.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.DayNightActivity;

/**
 * Opens the fade-time dialog.
 */
public class DayNightDurTimeClickListener implements View.OnClickListener {
    public final DayNightActivity activity;

    public DayNightDurTimeClickListener(DayNightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDurTimeDialog();
    }
}
