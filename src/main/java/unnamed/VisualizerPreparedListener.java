/*
 * Enables the music service's audio visualizer once the media player reports that it is prepared.
 */
package unnamed;

import android.media.MediaPlayer;

import com.braralor.meshlamp.service.PlayMusicService;

/**
 * 音频可视化
 */
public class VisualizerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlayMusicService service;

    public VisualizerPreparedListener(PlayMusicService playMusicService) {
        service = playMusicService;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The service may not have created its visualizer yet, so a null one is skipped.
        if (service.visualizer != null)
            service.visualizer.setEnabled(true);
    }
}
