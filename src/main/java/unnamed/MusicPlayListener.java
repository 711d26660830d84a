/*
 * Mirrors the playback service's callbacks onto the music screen. A track change resets the title,
 * singer and seek bar and marks the row in the list; progress callbacks move the bar.
 */
package unnamed;

import com.braralor.meshlamp.service.PlayMusicService;
import com.braralor.meshlamp.ui.fragment.morefunction.NewMusicFragment;

public class MusicPlayListener implements PlayMusicService.OnMusicPlayListener {
    public final NewMusicFragment fragment;

    public MusicPlayListener(NewMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMusicChanged(int index, MusicData music) {
        fragment.mTvMusicName.setText(music.title);
        fragment.mTvMusicSinger.setText(music.singer);
        fragment.sbMusic.setMax(music.duration);
        // A new track starts the bar at 0, with its max set to the track's duration; onProgress
        // then keeps both in step.
        fragment.sbMusic.setProgress(0);
        // The adapter may not exist yet; the labels and bar still update.
        if (fragment.musicAdapter != null) {
            fragment.musicAdapter.itemChange(index);
            fragment.musicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgress(int position, int duration) {
        fragment.sbMusic.setMax(duration);
        fragment.sbMusic.setProgress(position);
    }
}
