/*
 * Click handler on the day switch icon of DayNightFragment. It flips sunsetEnabled in the
 * fragment's bean and redraws the icon from the new value, so the image always matches the flag.
 */
package unnamed;

import android.view.View;

import com.ws.mesh.gwi.R;

import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;

/**
 * Turns the sunset lighting on or off (sent on save).
 */
public class DaySwitchClickListener implements View.OnClickListener {
    public final DayNightFragment fragment;

    public DaySwitchClickListener(DayNightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mDayNightBean.sunsetEnabled = !fragment.mDayNightBean.sunsetEnabled;
        fragment.ivDaySwitch.setImageResource(fragment.mDayNightBean.sunsetEnabled ? R.drawable.diurnalrhythm_switch_on : R.drawable.diurnalrhythm_switch_off);
    }
}
