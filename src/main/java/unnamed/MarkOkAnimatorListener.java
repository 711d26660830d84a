/*
 * Keeps the view's mMarkOkAniRun flag true while the animation it listens to is running. The flag
 * is set on start and cleared on end and on cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.braralor.meshlamp.views.FreshDownloadView;

public class MarkOkAnimatorListener extends AnimatorListenerAdapter {
    public final FreshDownloadView view;

    public MarkOkAnimatorListener(FreshDownloadView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel clears the flag too, so a cancelled animation never leaves mMarkOkAniRun set.
        view.mMarkOkAniRun = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing the flag a second time after a cancel does no harm, because it only sets false
        // again.
        view.mMarkOkAniRun = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.mMarkOkAniRun = true;
    }
}
