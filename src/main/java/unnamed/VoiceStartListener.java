/*
 * Needs the fragment's mIat and mRecognizerListener in place before any tap.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.VoiceFragment;

/**
 * The microphone: starts a dictation session and the level meter.
 */
public class VoiceStartListener implements View.OnClickListener {
    public final VoiceFragment fragment;

    public VoiceStartListener(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mVoiceBackground.setVisibility(View.VISIBLE);
        fragment.mVoiceBackground.start();
        // The level meter is shown and started before listening begins. Recognition events go to
        // the fragment's mRecognizerListener.
        fragment.mIat.startListening(fragment.mRecognizerListener);
    }
}
