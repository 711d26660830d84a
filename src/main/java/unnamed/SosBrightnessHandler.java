package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braralor.meshlamp.ui.fragment.devicedetails.SOSCtrlFragment;

/**
 * Shows the brightness of a colour report (what 1, arg2 in percent) on the SOS page.
 */
public class SosBrightnessHandler extends Handler {

    public final SOSCtrlFragment fragment;

    public SosBrightnessHandler(SOSCtrlFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.mTvCurrentBrightness.setText(msg.arg2 + "%");
            fragment.mCustomSeekBar.setPosition(msg.arg2 / 100f);
            fragment.bvBrightness.setProcess(msg.arg2);
        }
    }
}
