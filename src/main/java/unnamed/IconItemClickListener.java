package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;

/**
 * A tap on an icon of the icon chooser: it becomes the chosen one (saved on confirm).
 */
public class IconItemClickListener implements View.OnClickListener {
    public final GroupManagerActivity.IconItemAdapter adapter;
    public final int position;

    public IconItemClickListener(GroupManagerActivity.IconItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((GroupManagerActivity) adapter.mContext).mCurrentIconIndex = position;
        adapter.notifyDataSetChanged();
    }
}
