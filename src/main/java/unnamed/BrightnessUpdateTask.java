/*
 * Runnable that writes a brightness percent to a label and a seek bar; it touches views, so it
 * must run on the main thread.
 */
package unnamed;

import android.widget.TextView;

import com.braralor.meshlamp.views.CustomSeekBar;

/**
 * Shows a reported brightness on a lamp page's label and bar; under 5 shows 0%.
 */
public class BrightnessUpdateTask implements Runnable {
    public final TextView label;
    public final CustomSeekBar bar;
    public final int brightness;

    public BrightnessUpdateTask(TextView label, CustomSeekBar bar, int brightness) {
        this.label = label;
        this.bar = bar;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        // Values 0 to 4, and any negative value, all show 0%.
        if (brightness < 5) {
            label.setText("0%");
            bar.setPosition(0);
        } else {
            label.setText(brightness + "%");
            // The bar takes a fraction, so 60 becomes 0.6; 150 would pass 1.5.
            bar.setPosition(brightness / 100f);
        }
    }
}
