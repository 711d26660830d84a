/*
 * Animator listener that copies each animated value into the RoundProgressBar's progress; the
 * animator must yield Integer values, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.braralor.meshlamp.views.RoundProgressBar;

public class RingProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final RoundProgressBar ringBar;

    public RingProgressUpdater(RoundProgressBar ringBar) {
        this.ringBar = ringBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ringBar.setProgress((Integer) animation.getAnimatedValue());
    }
}
