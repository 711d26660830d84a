package unnamed;

import com.braralor.meshlamp.ui.adapter.LinearAdapter;

/**
 * Shows a newly added group in the list and updates the group count.
 */
public class GroupRefreshTask implements Runnable {
    public final LinearAdapter adapter;
    public final GroupItem group;

    public GroupRefreshTask(LinearAdapter adapter, GroupItem group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void run() {
        adapter.mGroupGridAdapter.notifyData(group, -1, 1);
        adapter.showGroupNum();
    }
}
