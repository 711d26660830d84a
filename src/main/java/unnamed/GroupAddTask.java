package unnamed;

import com.braralor.meshlamp.ui.experience.ExLinearAdapter;

/**
 * Shows a group just put into ExLinearAdapter.mGroupArray and updates the count.
 */
public class GroupAddTask implements Runnable {
    public final ExLinearAdapter adapter;
    public final GroupItem group;

    public GroupAddTask(ExLinearAdapter adapter, GroupItem group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void run() {
        adapter.mGroupGridAdapter.notifyData(group, -1, 1);
        adapter.showGroupNum();
    }
}
