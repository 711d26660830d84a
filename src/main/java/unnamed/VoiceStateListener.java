package unnamed;

import com.braralor.meshlamp.ui.fragment.setting.VoiceFragment;

/**
 * Fills the voice page's name lookup once the page is set up.
 */
public class VoiceStateListener implements Runnable {
    public final VoiceFragment fragment;

    public VoiceStateListener(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setData();
    }
}
