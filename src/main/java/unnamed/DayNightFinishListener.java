/*
 * Click handler that finishes the day/night fragment's activity, closing the current screen.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;

/**
 * 关闭当前界面
 */

public class DayNightFinishListener implements View.OnClickListener {
    public final DayNightFragment fragment;

    public DayNightFinishListener(DayNightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
