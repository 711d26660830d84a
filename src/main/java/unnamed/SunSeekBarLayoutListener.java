/*
 * Once layout has run, marks the sun seek bar ready and places its thumb x between the start and
 * end x for the given progress, then asks for a redraw.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.braralor.meshlamp.views.SunSeekBar;

public class SunSeekBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SunSeekBar mSeekBar;
    public final int progress;


    public SunSeekBarLayoutListener(SunSeekBar seekBar, int progress) {
        mSeekBar = seekBar;
        this.progress = progress;
    }

    @Override
    public void onGlobalLayout() {
        mSeekBar.mIsReady = true;
        // Example: start 0, end 1010 and progress 50 give x = 50/101 × 1010 = 500; progress 101
        // would reach the end.
        mSeekBar.mCurrX = (progress / (float) 101) * (mSeekBar.mEndX - mSeekBar.mStartX) + mSeekBar.mStartX;
        mSeekBar.postInvalidate();
    }
}
