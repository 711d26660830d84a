package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity when a dialog is clicked or cancelled, or when run.
 */
public final class FinishActivityListener implements
        DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener, Runnable {

    public final Activity activity;

    public FinishActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog finishes the activity the same way a button click does.
        run();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button finishes the activity.
        run();
    }

    @Override
    public void run() {
        activity.finish();
    }
}
