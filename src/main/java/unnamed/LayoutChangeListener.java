/*
 * On every layout change of the watched view, posts the fragment's adjustLayout runnable to its
 * handler, so the adjustment is queued to run later rather than inside the callback.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.PinchBombFragment;

public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final PinchBombFragment fragment;

    public LayoutChangeListener(PinchBombFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        fragment.handle.post(fragment.adjustLayout);
    }
}
