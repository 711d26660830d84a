/*
 * Click handler that opens the day/night settings screen for the fragment's current mesh address.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.DayNightActivity;
import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;

/**
 * 打开日间设置界面
 */

public class DayNightOpenListener implements View.OnClickListener {
    public final DayNightFragment fragment;

    public DayNightOpenListener(DayNightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // is_day is true, which selects the daytime settings. The fragment's mMeshAddress goes
        // along so the new screen works on the same address.
        fragment.startActivity(new Intent(fragment.getActivity(),
                DayNightActivity.class).putExtra("is_day", true)
                .putExtra("mCurrMeshAddress",fragment.mMeshAddress));
    }
}
