/*
 * Marks all seven days on the fragment's week schedule: it clears the other radio images, shows
 * the everyday image at level 1, sets each mWeekData slot to 1 and empties the detail text.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

public class EverydayClickListener implements View.OnClickListener {
    public final ControlTimeEditFragment fragment;

    public EverydayClickListener(ControlTimeEditFragment controlTimeEditFragment) {
        fragment = controlTimeEditFragment;
    }

    @Override
    public void onClick(View v) {
        // The array is created on first use so the loop below always has slots to fill.
        if (fragment.mWeekData == null) {
            fragment.mWeekData = new int[7];
        }
        fragment.setRadioImgUnselected();
        fragment.mIvEveryday.setImageLevel(1);
        for (int i = 0; i < fragment.mWeekData.length; i++) {
            fragment.mWeekData[i] = 1;
        }
        fragment.mTvDetailedData.setText("");
    }
}
