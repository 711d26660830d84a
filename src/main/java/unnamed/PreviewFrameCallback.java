/*
 * For each camera preview frame, it builds a new PreviewColorTask on the fragment with that
 * frame's bytes, stores it as mTask and starts it.
 */
package unnamed;

import android.hardware.Camera;

import com.braralor.meshlamp.ui.fragment.morefunction.TakePhotoFragment;

public class PreviewFrameCallback implements Camera.PreviewCallback {
    public final TakePhotoFragment fragment;

    public PreviewFrameCallback(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Samples the frame's centre colour into mFocusColor (throttled inside the task).
        fragment.mTask = fragment.new PreviewColorTask(data);
        // mTask is replaced on every frame, so it always refers to the task for the newest frame.
        fragment.mTask.execute();
    }
}
