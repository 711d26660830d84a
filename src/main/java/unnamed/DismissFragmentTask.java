/*
 * When run, dismisses the ChangeInfoFragment and then finishes every activity registered in
 * AppState.activityMap except the one keyed by MainActivity's simple class name, so that activity
 * is the only one left open.
 */
package unnamed;

import com.braralor.meshlamp.ui.activity.BaseActivity;
import com.braralor.meshlamp.ui.activity.MainActivity;
import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

import java.util.Map;

public class DismissFragmentTask implements Runnable {

	public final ChangeInfoFragment fragment;

	public DismissFragmentTask(ChangeInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.dismiss();
		for (Map.Entry<String, BaseActivity> entry : AppState.activityMap.entrySet()) {
			if (!entry.getKey().equals(MainActivity.class.getSimpleName())) {
				entry.getValue().finish();
			}
		}
	}
}
