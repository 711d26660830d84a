/*
 * When the animation it listens to ends, hides the fragment's list layout with GONE, so the list
 * takes no space and gets no touches once the animation has played.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.NewMusicFragment;

public class ListSlideOutListener extends AnimatorListenerAdapter {
    public final NewMusicFragment fragment;

    public ListSlideOutListener(NewMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.mLayoutList.setVisibility(View.GONE);
    }
}
