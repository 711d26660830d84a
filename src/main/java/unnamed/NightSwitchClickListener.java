/*
 * Toggles sunriseEnabled on the fragment's DayNightBean and swaps the switch image to match;
 * nothing goes to the device here.
 */
package unnamed;

import android.view.View;

import com.ws.mesh.gwi.R;

import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;

/**
 * Turns the sunrise lighting on or off (sent on save).
 */
public class NightSwitchClickListener implements View.OnClickListener {
    public final DayNightFragment fragment;

    public NightSwitchClickListener(DayNightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mDayNightBean.sunriseEnabled = !fragment.mDayNightBean.sunriseEnabled;
        // The image is chosen from the new value, so the icon and the flag stay in step as long as
        // only this handler changes them.
        fragment.ivNightSwitch.setImageResource(fragment.mDayNightBean.sunriseEnabled ? R.drawable.nightrhythm_switch_on : R.drawable.nightrhythm_switch_off);
    }
}
