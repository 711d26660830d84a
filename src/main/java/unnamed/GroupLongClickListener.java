package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.adapter.GroupGridAdapter;

/**
 * A long press on a group row opens the group's control page, as its "Control" button does.
 */
public class GroupLongClickListener implements View.OnLongClickListener {
    public final GroupGridAdapter adapter;
    public final GroupItem group;

    public GroupLongClickListener(GroupGridAdapter adapter, GroupItem group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View v) {
        new GroupItemClickListener(adapter, group).onClick(v);
        return true;
    }
}
