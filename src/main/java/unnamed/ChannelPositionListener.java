/*
 * Dispatches on the bar's view id to one of five channel fields and labels, then calls updateColor
 * once for whichever bar moved.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.devicedetails.PwmDeviceCtrlFragment;
import com.braralor.meshlamp.views.CustomSeekBar;
import com.ws.mesh.gwi.R;

/**
 * The five channel bars of the PWM page: a bar's position 0..1 becomes its channel value 0..255,
 * shown after the channel name and sent with the other channels.
 */
public class ChannelPositionListener implements CustomSeekBar.OnViewPositionChangedListener {
    public final PwmDeviceCtrlFragment fragment;

    public ChannelPositionListener(PwmDeviceCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewPositionChanged(View bar, float position, boolean valueChange) {
        // Rounds rather than truncating: 0.5 gives 127.5, which rounds to 128, and 1.0 gives 255.
        int value = Math.round(position * 255);
        // A bar whose id matches none of the five cases changes no field but still reaches
        // updateColor.
        switch (bar.getId()) {
            case R.id.csb_red:
                fragment.mRedValues = value;
                // The label is the channel name, a space and the value, for example the red name
                // followed by 128.
                fragment.tvRed.setText(fragment.redName + " " + value);
                break;
            case R.id.csb_green:
                fragment.mGreenValues = value;
                fragment.tvGreen.setText(fragment.greenName + " " + value);
                break;
            case R.id.csb_blue:
                fragment.mBlueValues = value;
                fragment.tvBlue.setText(fragment.blueName + " " + value);
                break;
            case R.id.csb_warm:
                fragment.mWarmValues = value;
                fragment.tvWarm.setText(fragment.warmName + " " + value);
                break;
            case R.id.csb_cold:
                fragment.mColdVales = value;
                fragment.tvCold.setText(fragment.coldName + " " + value);
                break;
        }
        // Runs after every move, passing on the bar's valueChange flag, and the 1 is passed
        // unchanged.
        fragment.updateColor(valueChange, 1);
    }
}
