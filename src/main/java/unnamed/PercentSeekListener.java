/*
 * Shows the seek bar progress in the given TextView as a percentage, never below one. Progress 0
 * displays "1%" and 42 displays "42%". Touch start and stop do nothing.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.braralor.meshlamp.ui.fragment.morefunction.TimeEditFragment;

public class PercentSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TimeEditFragment fragment;
    public final TextView view;

    public PercentSeekListener(TimeEditFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.view.setText((progress >= 1 ? progress : 1) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
