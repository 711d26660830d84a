/*
 * Scrolls the SwipeMenuLayout horizontally to each animated value, keeping the vertical offset at
 * 0. The animator must yield Integer values for the cast to succeed.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.braralor.meshlamp.views.SwipeMenuLayout;

public class SwipeScrollListener implements ValueAnimator.AnimatorUpdateListener {

    public final SwipeMenuLayout layout;

    public SwipeScrollListener(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int currentValue = (Integer) animation.getAnimatedValue();
        layout.scrollTo(currentValue, 0);
    }
}
