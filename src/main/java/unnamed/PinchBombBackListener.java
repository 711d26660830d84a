/*
 * Click handler that finishes the activity hosting the pinch-bomb fragment.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.PinchBombFragment;

public class PinchBombBackListener implements View.OnClickListener {
    public final PinchBombFragment fragment;

    public PinchBombBackListener(PinchBombFragment pinchBombFragment) {
        this.fragment = pinchBombFragment;
    }

    @Override
    public void onClick(View v) {
        // Needs the fragment attached, since getActivity's result is used directly.
        fragment.getActivity().finish();
    }
}
