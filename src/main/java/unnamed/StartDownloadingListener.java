/*
 * When the view's start animation ends, sets its status to DOWNLOADING and invalidates the view so
 * the next draw shows the new state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.braralor.meshlamp.views.FreshDownloadView;

public class StartDownloadingListener extends AnimatorListenerAdapter {
    public final FreshDownloadView view;

    public StartDownloadingListener(FreshDownloadView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.status = FreshDownloadView.STATUS.DOWNLOADING;
        view.invalidate();
    }
}
