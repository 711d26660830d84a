/*
 * Toggles the adapter's selected group. Clicking the already selected position clears it to -1,
 * and any other position becomes selected.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.experience.ExGroupGridAdapter;

public class ExGroupMoreClickListener implements View.OnClickListener {

    public final ExGroupGridAdapter adapter;
    public final int position;

    public ExGroupMoreClickListener(ExGroupGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(position == adapter.mCurrGroupPosition) {
            adapter.mCurrGroupPosition = -1;
        }else {
            adapter.mCurrGroupPosition = position;
        }
        // Redrawing the whole grid refreshes both the previously selected item and the newly
        // selected one.
        adapter.notifyDataSetChanged();
    }
}
