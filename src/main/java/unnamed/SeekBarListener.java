/*
 * Seeks the fragment's music service to the bar's position once the user lets go of the bar.
 */
package unnamed;

import android.widget.SeekBar;

import com.braralor.meshlamp.ui.fragment.morefunction.NewMusicFragment;

/**
 * Dragging the bar moves the song to that point.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final NewMusicFragment fragment;

    public SeekBarListener(NewMusicFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Progress changes during the drag are ignored, so the song jumps only once, on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // With no music service the release does nothing; otherwise the bar's progress goes to
        // seekTo unchanged.
        if (fragment.musicService != null) {
            fragment.musicService.seekTo(seekBar.getProgress());
        }
    }
}
