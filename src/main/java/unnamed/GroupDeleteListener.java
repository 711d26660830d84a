package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.adapter.GroupGridAdapter;

/**
 * "Delete" on a group row; an open panel on that row is closed first.
 */
public class GroupDeleteListener implements View.OnClickListener {
    public final GroupGridAdapter adapter;
    public final int position;
    public final GroupItem group;

    public GroupDeleteListener(GroupGridAdapter adapter, int position, GroupItem group) {
        this.adapter = adapter;
        this.position = position;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        if (position == adapter.mCurrGroupPosition) {
            adapter.mCurrGroupPosition = -1;
        }
        adapter.deleteGroup(group.meshAddress);
    }
}
