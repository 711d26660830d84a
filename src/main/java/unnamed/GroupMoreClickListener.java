package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.adapter.GroupGridAdapter;

/**
 * A tap on a row of the group list opens its panel, or closes it when it is already open.
 */
public class GroupMoreClickListener implements View.OnClickListener {

    public final GroupGridAdapter adapter;
    public final int position;

    public GroupMoreClickListener(GroupGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (position == adapter.mCurrGroupPosition) {
            adapter.mCurrGroupPosition = -1;
        } else {
            adapter.mCurrGroupPosition = position;
        }
        adapter.notifyDataSetChanged();
    }
}
