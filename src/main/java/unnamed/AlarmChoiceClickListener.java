/*
 * Records the tapped list position on the CustomChoseAlarmEvent, then dismisses it, so the
 * position is already set when any dismiss handling reads it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.braralor.meshlamp.views.CustomChoseAlarmEvent;

public class AlarmChoiceClickListener implements AdapterView.OnItemClickListener {

	public final CustomChoseAlarmEvent event;

	public AlarmChoiceClickListener(CustomChoseAlarmEvent event) {
		this.event = event;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		event.mPosition = position;
		event.dismiss();
	}

}
