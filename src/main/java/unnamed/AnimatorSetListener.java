/*
 * End listener that restarts its AnimatorSet each time the set finishes, counting rounds in
 * loopsLeft, which starts from params.loops.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Plays the set again until params.loops rounds have run; -1 repeats while params.enabled.
 */
public class AnimatorSetListener extends AnimatorListenerAdapter {
    public final UiUtils.AnimatorBuilder.AnimParams params;
    public final AnimatorSet set;
    public final int flag;
    public final View view;
    public final LinkedList<Animator> first;
    public final LinkedList<Animator> second;
    public int loopsLeft;

    public AnimatorSetListener(UiUtils.AnimatorBuilder.AnimParams params, AnimatorSet set, int flag, View view,
                               LinkedList<Animator> first, LinkedList<Animator> second) {
        this.params = params;
        this.set = set;
        this.flag = flag;
        this.view = view;
        this.first = first;
        this.second = second;
        this.loopsLeft = params.loops;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // || short-circuits, so --loopsLeft runs only when loopsLeft is not -1. With loops 3, the
        // ends give 2 and 1 (restart) and then 0 (stop), so three rounds play. Loops 1 or 0 never
        // restart. Clearing params.enabled stops the set at its next end.
        if (params.enabled && (loopsLeft == -1 || --loopsLeft > 0)) {
            set.start();
        }
    }
}
