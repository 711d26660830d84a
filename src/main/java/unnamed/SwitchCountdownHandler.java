/*
 * Countdown tick. While the fragment's remaining time is above zero, it rewrites mTvSwitch with
 * the delay text for a switch or socket, turning off if on or on if off. It then posts message 0
 * again through the fragment's mHandler one second later. At zero or below it posts nothing, so
 * the ticking stops.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.braralor.meshlamp.ui.fragment.devicedetails.SwitchFragment;

public class SwitchCountdownHandler extends Handler {

    public final SwitchFragment fragment;

    public SwitchCountdownHandler(SwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragment.getTimeMillis() > 0) {
            if (fragment.mIsSwitch) {
                fragment.mTvSwitch.setText(fragment.mIsOn ? "开关将在" + fragment.getDelayTime() + "后关闭" : "开关将在" + fragment.getDelayTime() + "后开启");
            } else {
                fragment.mTvSwitch.setText(fragment.mIsOn ? "插座将在" + fragment.getDelayTime() + "后关闭" : "插座将在" + fragment.getDelayTime() + "后开启");
            }
            fragment.mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
