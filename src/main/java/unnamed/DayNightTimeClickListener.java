/*
 * Click handler that delegates entirely to the activity's showStartDialog and holds nothing
 * besides the activity.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.DayNightActivity;

/**
 * Opens the start-time dialog.
 */
public class DayNightTimeClickListener implements View.OnClickListener {
    public final DayNightActivity activity;

    public DayNightTimeClickListener(DayNightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showStartDialog();
    }
}
