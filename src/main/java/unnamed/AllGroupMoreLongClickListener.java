package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.adapter.GroupGridAdapter;

/**
 * A long press on the all-devices row opens the control page for every device, as its
 * "Control" button does.
 */
public class AllGroupMoreLongClickListener implements View.OnLongClickListener {

    public final GroupGridAdapter adapter;

    public AllGroupMoreLongClickListener(GroupGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        new AllGroupCtrlListener(adapter).onClick(view);
        return true;
    }
}
