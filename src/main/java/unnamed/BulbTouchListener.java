/*
 * Touch listener of one bulb in the pinch game: each press first lets the fragment check the game,
 * then counts a hit and plays it if a round is running.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.PinchBombFragment;

public class BulbTouchListener implements View.OnTouchListener {
    public final PinchBombFragment fragment;
    public final int index;

    public BulbTouchListener(PinchBombFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The first tap starts a round; taps during a round count as hits.
            fragment.CheckGame();
            // Scores only when startTime is non-zero after CheckGame has run.
            if (fragment.startTime != 0) {
                fragment.hitScore++;
                fragment.hits.setText(Integer.toString(fragment.hitScore));
                // Called directly, so the hit plays at once on this thread.
                new BulbHitTask(this, v).run();
            }
        }
        // Returns true for every event, so the bulb keeps receiving the rest of the gesture.
        return true;
    }
}
