/*
 * Broadcast receiver bound to the experience main activity that reads a wifi state extra from each
 * broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braralor.meshlamp.ui.experience.ExMainActivity;

public class WifiStateReceiver extends BroadcastReceiver {
    public final ExMainActivity activity;

    public WifiStateReceiver(ExMainActivity exMainActivity) {
        activity = exMainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state defaults to 0 when absent. Every branch is empty, so a broadcast currently
        // changes nothing.
        switch (intent.getIntExtra("wifi_state", 0)) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
        }
    }
}
