package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;

public class BitmapLongClickListener implements View.OnLongClickListener {
    public final ChoseNetworkFragment fragment;
    public final Bitmap bitmap;

    public BitmapLongClickListener(ChoseNetworkFragment choseNetworkFragment, Bitmap bp) {
        fragment = choseNetworkFragment;
        bitmap = bp;
    }

    @Override
    public boolean onLongClick(View v) {
        // Each long press starts a new SaveNetworkQrImageTask on the same bitmap. Returning true consumes the
        // event.
        fragment.new SaveNetworkQrImageTask().execute(bitmap);
        return true;
    }
}
