/*
 * Resets the repeat settings of ControlTimeEditFragment on click: it clears the radio selections,
 * shows level 1 on the never-repeat image, zeroes the seven day flags and empties the detail text.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

public class ControlTimeResetListener implements View.OnClickListener {

    public final ControlTimeEditFragment fragment;

    public ControlTimeResetListener(ControlTimeEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Allocating here lets the zeroing loop below run even when no week data was loaded.
        if (fragment.mWeekData == null) {
            fragment.mWeekData = new int[7];
        }

        fragment.setRadioImgUnselected();
        fragment.mIvNeverRepeat.setImageLevel(1);
        for (int i = 0; i < fragment.mWeekData.length; i++) {
            fragment.mWeekData[i] = 0;
        }
        fragment.mTvDetailedData.setText("");
    }
}
