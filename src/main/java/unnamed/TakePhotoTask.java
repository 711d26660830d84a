/*
 * Runnable that, when run, posts a TakePhotoRunnable built from this task onto the UI thread of
 * the fragment's activity.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.TakePhotoFragment;

public class TakePhotoTask implements Runnable {

    public final TakePhotoFragment fragment;

    public TakePhotoTask(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new TakePhotoRunnable(this));
    }
}
