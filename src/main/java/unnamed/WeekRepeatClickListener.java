/*
 * Click handler that switches the time edit screen to a custom week repeat: it makes sure a
 * seven-slot week array exists, clears the radio selections, sets the custom image to level 1 and
 * opens the week dialog.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

public class WeekRepeatClickListener implements View.OnClickListener {

    public final ControlTimeEditFragment mFragment;

    public WeekRepeatClickListener(ControlTimeEditFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // An existing array is kept, so earlier day choices remain.
        if (mFragment.mWeekData == null) {
            mFragment.mWeekData = new int[7];
        }
        mFragment.setRadioImgUnselected();
        mFragment.mIvCustomData.setImageLevel(1);
        mFragment.showWeekDialog();
    }
}
