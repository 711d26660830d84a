/*
 * Click handler for the group row's arrow: it reads the holder's isExtend, rotates the arrow,
 * tells the group grid adapter, then flips isExtend so the next tap does the opposite.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braralor.meshlamp.ui.experience.ExLinearAdapter;

/**
 * The arrow of the group row: all groups (180°) or only the all-devices row (0°), in turn.
 */
public class MoreArrowListener implements View.OnClickListener {
    public final ExLinearAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public MoreArrowListener(ExLinearAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ExLinearAdapter.LinearItemViewHolder itemHolder = (ExLinearAdapter.LinearItemViewHolder) holder;
        view.setRotation(itemHolder.isExtend ? 180 : 0);
        // The grid adapter may be null; the arrow still turns and the flag still flips.
        if (adapter.mGroupGridAdapter != null) {
            adapter.mGroupGridAdapter.setAllGroup(itemHolder.isExtend);
        }
        // Flipped last, so the rotation and setAllGroup above both see the value from before this
        // tap.
        itemHolder.isExtend = !itemHolder.isExtend;
    }
}
