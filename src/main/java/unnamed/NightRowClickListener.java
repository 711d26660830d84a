/*
 * Click handler that starts DayNightActivity from the fragment's activity, with two extras: is_day
 * set to false, and the fragment's mesh address under mCurrMeshAddress.
 */
package unnamed;

import android.view.View;

import android.content.Intent;

import com.braralor.meshlamp.ui.activity.DayNightActivity;

import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;

/**
 * Opens the sunrise settings page.
 */
public class NightRowClickListener implements View.OnClickListener {
    public final DayNightFragment fragment;

    public NightRowClickListener(DayNightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The extra keys are plain strings, so they must match the names the activity reads.
        fragment.startActivity(new Intent(fragment.getActivity(),
                DayNightActivity.class).putExtra("is_day", false)
                .putExtra("mCurrMeshAddress", fragment.mMeshAddress));
    }
}
