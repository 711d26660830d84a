/*
 * Click handler that only calls finish on DayNightActivity, so edits held in the activity's fields
 * are discarded.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.DayNightActivity;

/**
 * Leaves the page without saving.
 */
public class DayNightBackClickListener implements View.OnClickListener {
    public final DayNightActivity activity;

    public DayNightBackClickListener(DayNightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
