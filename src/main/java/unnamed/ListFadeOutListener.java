package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.braralor.meshlamp.ui.fragment.morefunction.NewMusicFragment;

/**
 * Closing counterpart of MusicImageAnimatorListener: the list button loses its highlight and fades
 * back in.
 */
public class ListFadeOutListener extends AnimatorListenerAdapter {
    public final NewMusicFragment fragment;

    public ListFadeOutListener(NewMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.imgList.setBackgroundResource(0);
        fragment.alphaAnimator(fragment.imgList, 0f, 1f, 250);
    }
}
