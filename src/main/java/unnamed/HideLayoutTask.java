package unnamed;

import android.view.View;

/**
 * Three seconds after the first tap on a device outside the group: its mark goes away unused.
 */
public class HideLayoutTask implements Runnable {
    public final NotAddedGroupClickListener listener;

    public HideLayoutTask(NotAddedGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.holder.llayoutMark.setVisibility(View.GONE);
        listener.adapter.activity.mDelLocation = -1;
        listener.adapter.notifyDataSetChanged();
    }
}
