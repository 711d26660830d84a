/*
 * The back button of the voice page calls finish on the activity hosting the fragment, closing
 * that whole screen.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.VoiceFragment;

public class VoiceBackClickListener implements View.OnClickListener {
    public final VoiceFragment fragment;

    public VoiceBackClickListener(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
