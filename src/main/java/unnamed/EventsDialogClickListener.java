/*
 * Forwards a click to the fragment's showEventsDialog method; the clicked view is ignored, so one
 * instance can serve several views of one fragment.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

/**
 * Opens the switch timer's event dialog.
 */
public class EventsDialogClickListener implements View.OnClickListener {
    public final ControlTimeEditFragment fragment;

    public EventsDialogClickListener(ControlTimeEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showEventsDialog();
    }
}
