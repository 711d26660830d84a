/*
 * Sets the fragment's main image and status text to match mIsOn. It uses switch images and strings
 * when mIsSwitch is set and socket ones otherwise. Both flags are read each time it runs, so the
 * views show their values at run time rather than at construction.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.SwitchFragment;
import com.ws.mesh.gwi.R;

public class SwitchStateUpdater implements Runnable {

    public final SwitchFragment fragment;

    public SwitchStateUpdater(SwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mIsSwitch) {
            fragment.mMainSwitch.setImageResource(fragment.mIsOn ?
                    R.drawable.img_switch_on : R.drawable.img_switch_off);
            fragment.mTvSwitch.setText(fragment.mIsOn ?
                    fragment.getString(R.string.switch_is_on) : fragment.getString(R.string.switch_is_off));
        } else {
            fragment.mMainSwitch.setImageResource(fragment.mIsOn ?
                    R.drawable.img_socket_on : R.drawable.img_socket_off);
            fragment.mTvSwitch.setText(fragment.mIsOn ?
                    fragment.getString(R.string.socket_is_on) : fragment.getString(R.string.socket_is_off));
        }
    }
}
