package unnamed;

import android.view.View;

/**
 * Three seconds after the first tap on a device of the group: its mark goes away unused.
 */
public class MarkTimeoutRunnable implements Runnable {
    public final DeviceAddedClickListener listener;

    public MarkTimeoutRunnable(DeviceAddedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.holder.llayoutMark.setVisibility(View.GONE);
        listener.adapter.activity.mAddLocation = -1;
        listener.adapter.notifyDataSetChanged();
    }
}
