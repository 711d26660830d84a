/*
 * Click handler for a group tile that deletes the group through the adapter by its mesh address.
 * If this tile is the group being operated on, it first clears the adapter's current-group marker.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.experience.ExGroupGridAdapter;

/**
 * Deletes a group.
 */
public class DeleteGroupListener implements View.OnClickListener {
    public final ExGroupGridAdapter adapter;
    public final int position;
    public final GroupItem group;

    public DeleteGroupListener(ExGroupGridAdapter adapter, int position, GroupItem group) {
        this.adapter = adapter;
        this.position = position;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        //若正在操作该组 则删除该组同时取消操作
        if (position == adapter.mCurrGroupPosition) {
            // -1 leaves no current group, so the adapter does not keep pointing at the group it is
            // about to delete.
            adapter.mCurrGroupPosition = -1;
        }
        adapter.deleteGroup(group.meshAddress);
    }
}
