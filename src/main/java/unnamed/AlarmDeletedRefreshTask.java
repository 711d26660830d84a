package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlAlarmFragment;

/**
 * Redraws the switch-timer list after a delete; posted to the main thread.
 */
public class AlarmDeletedRefreshTask implements Runnable {
    public final ControlAlarmFragment fragment;

    public AlarmDeletedRefreshTask(ControlAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mAlarmDataAdapter.notifyDataSetChanged();
    }
}
