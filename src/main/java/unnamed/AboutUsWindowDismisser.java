/*
 * Closes a popup window when a view is clicked; it keeps the fragment it was built with, but the
 * click handler only uses the window.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.braralor.meshlamp.ui.fragment.setting.AboutUsFragment;

public class AboutUsWindowDismisser implements View.OnClickListener {

    public final AboutUsFragment fragment;

    public final PopupWindow window;

    public AboutUsWindowDismisser(AboutUsFragment aboutUsFragment, PopupWindow popupWindow) {
        fragment = aboutUsFragment;
        window = popupWindow;
    }

    /**
     * Dismisses the stored popup on any click, whichever view was clicked.
     */
    @Override
    public void onClick(View view) {
        //关闭界面
        window.dismiss();
    }
}
