/*
 * Animator listener that acts only when an animation ends. It sets the fragment's imgList
 * background to select_mb_blue, then passes imgList to the fragment's alphaAnimator with 0, 1 and
 * 250. Start, cancel and repeat events do nothing.
 */
package unnamed;

import android.animation.Animator;

import com.braralor.meshlamp.ui.fragment.morefunction.NewMusicFragment;
import com.ws.mesh.gwi.R;

public class MusicImageAnimatorListener implements Animator.AnimatorListener {

	public final NewMusicFragment fragment;

	public MusicImageAnimatorListener(NewMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.imgList.setBackgroundResource(R.drawable.select_mb_blue);
		fragment.alphaAnimator(fragment.imgList, 0, 1, 250);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

}
