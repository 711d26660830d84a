/*
 * Click handler for one row of an alarm event list: it stores the row's position as choosePosition
 * on the adapter's fragment, then redraws the whole list so every row reflects the new choice.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;

public class AlarmEventClickListener implements View.OnClickListener {

    public final  ControlTimeEditFragment.AlarmEventAdapter adapter;
    public final int position;

    public AlarmEventClickListener(ControlTimeEditFragment.AlarmEventAdapter adapter,int position){
        this.position=position;
        this.adapter =adapter;

    }

    @Override
    public void onClick(View view) {
        adapter.fragment.choosePosition = position;
        adapter.notifyDataSetChanged();
    }
}
