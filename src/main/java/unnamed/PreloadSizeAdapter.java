package unnamed;

import com.bumptech.glide.ListPreloader;

public class PreloadSizeAdapter implements ListPreloader.PreloadSizeProvider {

    public final ListPreloader preloader;

    public PreloadSizeAdapter(ListPreloader preloader) {
        this.preloader = preloader;
    }

    @Override
    public int[] getPreloadSize(Object item, int adapterPosition, int perItemPosition) {
        // Both positions are ignored. The size depends only on the item.
        return preloader.getDimensions(item);
    }
}
