/*
 * Confirms the duration dialog on the day-night screen: the chosen minutes go into the sunset or
 * sunrise duration of the temporary bean, the label is refreshed and the dialog closes.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.activity.DayNightActivity;
import com.ws.mesh.gwi.R;

public class DayNightDurationListener implements View.OnClickListener {
    public final DayNightActivity activity;
    public final AlertDialog dialog;

    public DayNightDurationListener(DayNightActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Zero and -1 both become 1, so the stored duration is never below 1 minute unless mDuration
        // is otherwise negative.
        activity.mDuration = activity.mDuration == 0 || activity.mDuration == -1 ? 1 : activity.mDuration;
        // isDay selects sunsetDuration and otherwise sunriseDuration; the adjusted mDuration also
        // stays on the activity.
        if (activity.isDay) {
            activity.dayNightBeanTemp.sunsetDuration = activity.mDuration;
        } else {
            activity.dayNightBeanTemp.sunriseDuration = activity.mDuration;
        }
        activity.tvDurtime.setText(UiUtils.formatTwoDigits(activity.mDuration) + activity.getString(R.string.minute));
        dialog.dismiss();
    }
}
