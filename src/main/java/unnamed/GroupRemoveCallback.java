/*
 * Implements the group-removal listener by refreshing the group count of the ExLinearAdapter it
 * was built with.
 */
package unnamed;

import com.braralor.meshlamp.ui.experience.ExGroupGridAdapter;
import com.braralor.meshlamp.ui.experience.ExLinearAdapter;

public class GroupRemoveCallback implements ExGroupGridAdapter.GroupRemoveListener {
    public final ExLinearAdapter adapter;

    public GroupRemoveCallback(ExLinearAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void remove() {
        adapter.showGroupNum();
    }
}
