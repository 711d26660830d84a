/*
 * Shows a short toast with the stored message when run, using the application context from
 * AppState rather than the activity.
 */
package unnamed;

import android.widget.Toast;

import com.braralor.meshlamp.ui.activity.BaseActivity;

public class ToastRunnable implements Runnable {

    public final BaseActivity activity;
    public final String message;

    public ToastRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(AppState.application, message, Toast.LENGTH_SHORT).show();
    }
}
