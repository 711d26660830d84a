package unnamed;

import android.graphics.drawable.Drawable;

/**
 * What ResetBulbRunnable needs to undo one hit: the hit and the bulb's own drawable.
 */
public class BulbRestoreAction {
    public final BulbHitTask source;
    public final Drawable drawable;

    public BulbRestoreAction(BulbHitTask source, Drawable drawable) {
        this.source = source;
        this.drawable = drawable;
    }
}
