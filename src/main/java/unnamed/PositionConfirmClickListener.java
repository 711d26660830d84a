/*
 * Confirm handler for the event dialog: it commits the pending choice, updates the event name and
 * closes the dialog.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

/**
 * Takes the event ticked in the event dialog.
 */
public class PositionConfirmClickListener implements View.OnClickListener {
    public final ControlTimeEditFragment fragment;
    public final AlertDialog dialog;

    public PositionConfirmClickListener(ControlTimeEditFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The choice is copied into mPosition before setEventName runs, so the name is set after
        // mPosition already holds the new choice.
        fragment.mPosition = fragment.choosePosition;
        fragment.setEventName();
        dialog.dismiss();
    }
}
