/*
 * Listener to chain after an enlarging animation. The scale animators it starts set the view to
 * 1.2 at their first frame and bring it back to 1.0 over 150 ms.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画结束后将视图从1.2倍缩放回原大小
 */

public final class PulseAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public PulseAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1.0f);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.0f);
        // X and Y get the same duration and start one after the other, so the view keeps its
        // proportions while it shrinks.
        scaleAnimationX.setDuration(150);
        scaleAnimationY.setDuration(150);
        scaleAnimationX.start();
        scaleAnimationY.start();
    }
}
