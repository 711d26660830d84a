/*
 * When run, tells the alarm adapter its data changed, then shows a toast with the R.string.off
 * text through the adapter's fragment field.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlAlarmFragment;
import com.ws.mesh.gwi.R;

public class AlarmRefreshTask implements Runnable {
    public final ControlAlarmFragment.AlarmAdapter adapter;

    public AlarmRefreshTask(ControlAlarmFragment.AlarmAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
        adapter.fragment.showToast(adapter.fragment.getString(R.string.off));
    }
}
