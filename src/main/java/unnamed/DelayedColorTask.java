package unnamed;

import android.graphics.Color;

import com.braralor.meshlamp.ui.fragment.colorset.ColorSetFragment;

public class DelayedColorTask implements Runnable {
    public final ColorSetFragment fragment;

    public DelayedColorTask(ColorSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Moves the picker to the saved colour once the view is laid out.
        if (!fragment.isAdded()) {
            return;
        }
        int color = fragment.color;
        fragment.mColorPickView.setPoint(UiUtils.rgbToHsv(Color.red(color), Color.green(color), Color.blue(color)));
    }
}
