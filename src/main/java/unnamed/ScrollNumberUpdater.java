package unnamed;

import com.braralor.meshlamp.views.ScrollNumber;

public class ScrollNumberUpdater implements Runnable {
    public final ScrollNumber scrollNumber;

    public ScrollNumberUpdater(ScrollNumber scrollNumber) {
        this.scrollNumber = scrollNumber;
    }

    @Override
    public void run() {
        // remaining is the share of the distance still left, so 1 - remaining is progress. Each run moves the
        // offset by (1 - eased + 0.1) * 0.15, never less than 0.015.
        double remaining = (scrollNumber.mTargetNum - scrollNumber.mCurNum) * 1.0 / scrollNumber.mDeltaNum;
        scrollNumber.mOffset = (float) (scrollNumber.mOffset - (1.0f - scrollNumber.mInterpolator.getInterpolation((float) (1.0f - remaining)) + .1) * .15f);
        scrollNumber.invalidate();
    }
}
