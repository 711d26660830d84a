/*
 * A seek bar listener that mirrors progress into a text view as a percentage; touch start and stop
 * are ignored.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.braralor.meshlamp.ui.fragment.morefunction.GroupTimeEditFragment;

public class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final GroupTimeEditFragment fragment;
    public final TextView valueView;

    public PercentSeekBarListener(GroupTimeEditFragment timeEditFragment, TextView valueView) {
        this.fragment = timeEditFragment;
        this.valueView = valueView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is shown with a floor of one, so 0 reads "1%" and 40 reads "40%".
        valueView.setText(Math.max(1, progress) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
