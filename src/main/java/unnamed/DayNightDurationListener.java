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
        // Zero and -1 both become 1, so the stored duration is never below 1 minute unless numbers
        // is otherwise negative.
        activity.numbers = activity.numbers == 0 || activity.numbers == -1 ? 1 : activity.numbers;
        // Only one field changes: day or night, chosen by isDay.
        if (activity.isDay) {
            activity.dayNightBeanTemp.sunsetDuration = activity.numbers;
        } else {
            activity.dayNightBeanTemp.sunriseDuration = activity.numbers;
        }
        activity.tvDurtime.setText(UiUtils.formatTwoDigits(activity.numbers) + activity.getString(R.string.minute));
        dialog.dismiss();
    }
}
