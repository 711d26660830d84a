/*
 * Runnable that shows the fragment's stored percent on its seek bar as a 0-to-1 position and in
 * its label. For example, 40 gives 0.4 and "40%". A detached fragment is left alone.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.colorset.OneSetFragment;

public class ColorPercentUpdater implements Runnable {
    public final OneSetFragment fragment;

    public ColorPercentUpdater(OneSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.mCustomSeekBar.setPosition(fragment.color / 100f);
        fragment.mTvShow.setText(fragment.color + "%");
    }
}
