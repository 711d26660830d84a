/*
 * Redraws every row of the switch-timer adapter, then shows the on string as a toast through the
 * adapter's fragment; it is a Runnable, so it runs wherever it is posted.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlAlarmFragment;
import com.ws.mesh.gwi.R;

public class AlarmEnabledRefreshTask implements Runnable {
    public final ControlAlarmFragment.AlarmAdapter adapter;

    public AlarmEnabledRefreshTask(ControlAlarmFragment.AlarmAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
        adapter.fragment.showToast(adapter.fragment.getString(R.string.on));
    }
}
