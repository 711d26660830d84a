/*
 * Click handler that asks the adapter to add a group, then, when the row's isExtend flag is set,
 * clicks the row's arrow so the list opens again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braralor.meshlamp.ui.experience.ExLinearAdapter;

public class AddGroupListener implements View.OnClickListener {
    public final ExLinearAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    /**
     * holder must be an ExLinearAdapter.LinearItemViewHolder, because onClick casts it; any other
     * holder type throws ClassCastException on click.
     */
    public AddGroupListener(ExLinearAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.addGroup();
        // While collapsed, a simulated arrow click shows every group again, so the new one shows.
        ExLinearAdapter.LinearItemViewHolder itemHolder = (ExLinearAdapter.LinearItemViewHolder) holder;
        if (itemHolder.isExtend) {
            itemHolder.mMoreArrow.performClick();
        }
    }
}
