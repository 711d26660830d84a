/*
 * Plays the song at the given position through the fragment's music service, marks that row in the
 * adapter and redraws the list, then sets the button image to icon_music_paused and sets
 * isPlaying.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.NewMusicFragment;
import com.ws.mesh.gwi.R;

/**
 * A tap on a song of the list plays it.
 */
public class ItemSelectListener {
    public final NewMusicFragment fragment;

    public ItemSelectListener(NewMusicFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelect(int position) {
        fragment.musicService.play(position);
        fragment.musicAdapter.itemChange(position);
        fragment.musicAdapter.notifyDataSetChanged();
        fragment.imgPause.setImageResource(R.drawable.icon_music_paused);
        fragment.isPlaying = true;
    }
}
