/*
 * Long-pressing the view saves the QR bitmap given at construction by running the fragment's
 * SaveQrImageTask on it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.AboutUsFragment;

public class SaveWeChatQrLongClickListener implements View.OnLongClickListener {
    public final AboutUsFragment fragment;
    public final Bitmap bitmap;

    public SaveWeChatQrLongClickListener(AboutUsFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.new SaveQrImageTask().execute(bitmap);
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
