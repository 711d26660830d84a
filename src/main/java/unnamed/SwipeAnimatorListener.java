/*
 * Clears the SwipeMenuLayout's isExpand flag when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.braralor.meshlamp.views.SwipeMenuLayout;

public class SwipeAnimatorListener extends AnimatorListenerAdapter {

    public final SwipeMenuLayout layout;

    public SwipeAnimatorListener(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.isExpand = false;
    }
}
