/*
 * Click handler for the save button; everything sent and stored is decided by the activity's
 * saveDayNight.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.DayNightActivity;

/**
 * Sends and stores the edited half.
 */
public class DayNightSaveClickListener implements View.OnClickListener {
    public final DayNightActivity activity;

    public DayNightSaveClickListener(DayNightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveDayNight();
    }
}
