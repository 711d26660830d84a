/*
 * Click handler that sends every click to the fragment's popImgWindow, so the popup opens from the
 * fragment's view whichever view was tapped.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.AboutUsFragment;

/**
 * 显示弹窗
 */

public class AboutUsMenuListener implements View.OnClickListener {
    public final AboutUsFragment fragment;

    public AboutUsMenuListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes the fragment's own mView to popImgWindow.
        fragment.popImgWindow(fragment.mView);
    }
}
