package unnamed;

import android.media.MediaPlayer;

public class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer mp;

    public MediaCompletionListener(MediaPlayer mp) {
        this.mp = mp;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Each sound gets its own player, freed once it has played.
        mp.release();
    }
}
