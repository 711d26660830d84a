package unnamed;

import android.graphics.Point;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.PinchBombFragment;

/**
 * Once the screen has its size: the barrel at the bottom centre, and the bulbs' resting place
 * (taken once, before any bulb is lifted).
 */
public class PinchBombLayoutRunnable implements Runnable {
    public final PinchBombFragment fragment;

    public PinchBombLayoutRunnable(PinchBombFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        fragment.barrel.setX(view.getWidth() / 2 - fragment.barrel.getWidth() / 2);
        fragment.barrel.setY((float) (view.getHeight() * 19d / 20 - fragment.barrel.getHeight()));
        if (fragment.origBulbPos == null && view.getWidth() > 0) {
            fragment.origBulbPos = new Point((int) fragment.bulbGrounds[0].getX(), (int) fragment.bulbGrounds[0].getY());
        }
    }
}
