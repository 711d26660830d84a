/*
 * Animator listener: each frame stores the animated Float as the view's mMarkArcAngle, then
 * invalidates the view so it redraws; non-Float values make the cast throw.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.braralor.meshlamp.views.FreshDownloadView;

public class DownloadArcUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FreshDownloadView view;

    public DownloadArcUpdateListener(FreshDownloadView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.mMarkArcAngle = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
