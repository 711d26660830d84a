/*
 * Replays a click on the fragment's mAddView by passing it to the fragment's onClick, reaching the
 * fragment through the held TakePhotoTask.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.TakePhotoFragment;

public class TakePhotoRunnable implements Runnable {

    public final TakePhotoTask holder;

    public TakePhotoRunnable(TakePhotoTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        TakePhotoFragment fragment = holder.fragment;
        fragment.onClick(fragment.mAddView);
    }
}
