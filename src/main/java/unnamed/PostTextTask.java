/*
 * When run, it shows the stored message as a short toast on the application context, so no
 * activity is needed.
 */
package unnamed;

import android.widget.Toast;

/**
 * Shows a text as a toast (UiUtils.postText).
 */
public class PostTextTask implements Runnable {
    public final String message;

    public PostTextTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(AppState.application, message, Toast.LENGTH_SHORT).show();
    }
}
