/*
 * Moves the colour picker to an HSV point with hue 90, saturation color/255 and value 1, for
 * example color 51 giving 0.2. It does nothing while the fragment isn't added.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.colorset.WarmSetFragment;

public class WarmSetUpdater implements Runnable {

    public final WarmSetFragment fragment;

    public WarmSetUpdater(WarmSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        float[] hsv = new float[]{90, (float) fragment.color / 255, 1};
        fragment.mColorPickView.setPoint(hsv);
    }
}
