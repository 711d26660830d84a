/*
 * Runnable holding one view that, when run, makes the view clickable again.
 */
package unnamed;

import android.view.View;

/**
 * Makes the view clickable again (UiUtils.disableClickTemporarily).
 */
public class DisableClickRunnable implements Runnable {
    public final View view;

    public DisableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
