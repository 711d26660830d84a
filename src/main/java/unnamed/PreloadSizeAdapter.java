package unnamed;

import com.bumptech.glide.ListPreloader;

public class PreloadSizeAdapter implements ListPreloader.PreloadSizeProvider {

    public final int[] size;

    public PreloadSizeAdapter(int[] size) {
        this.size = size;
    }

    @Override
    public int[] getPreloadSize(Object item, int adapterPosition, int perItemPosition) {
        // The item and both positions are ignored: Glide 4's ListPreloader no longer sizes items.
        return size;
    }
}
