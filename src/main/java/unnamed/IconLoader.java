/*
 * Loads group icon bitmaps from the app's assets; loadChooseIcons builds the chooser's list by
 * reading 0.png through 7.png in index order through loadGroupIcon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Group icons: asset files named by index ("0.png", "1.png", ...).
 */
public class IconLoader {

    public static final int GROUP_ICON_COUNT = 8;

    public static Bitmap loadGroupIcon(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing or unreadable file gives null instead of an exception.
            return null;
        }
    }

    public static List<Bitmap> loadChooseIcons() {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < GROUP_ICON_COUNT; i++) {
            // A failed load adds null, so the list always has GROUP_ICON_COUNT entries and each
            // position matches its file index; AppState.context must already be set.
            bitmaps.add(loadGroupIcon(AppState.context, i + ".png"));
        }
        return bitmaps;
    }
}
