package unnamed;

import com.braralor.meshlamp.service.PlayMusicService;

/**
 * Each listener owns its own FftBuffer. The frame count and timestamp start at zero.
 */
public class MusicFftListener implements PlayMusicService.IMusicFFTListener {
    public final PlayMusicService musicService;
    public FftBuffer fftBuffer;
    public int frameCount = 0;
    public long lastUpdateTime = 0;

    public MusicFftListener(PlayMusicService musicService) {
        this.musicService = musicService;
        fftBuffer = new FftBuffer();
    }
}
