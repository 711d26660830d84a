/*
 * Runnable that sets a ScrollNumber's start and target values and stores their difference in
 * mDeltaNum; for example, from 3 to 10 gives 7, and from 10 to 3 gives -7.
 */
package unnamed;

import com.braralor.meshlamp.views.ScrollNumber;

public class ScrollNumberTask implements Runnable {

    public final ScrollNumber scrollNumber;
    public final int fromNumber;
    public final int targetNumber;

    public ScrollNumberTask(ScrollNumber scrollNumber, int from, int target) {
        this.scrollNumber = scrollNumber;
        fromNumber = from;
        targetNumber = target;
    }

    @Override
    public void run() {
        scrollNumber.setFromNumber(fromNumber);
        scrollNumber.setTargetNumber(targetNumber);
        scrollNumber.mDeltaNum = targetNumber - fromNumber;
    }
}
