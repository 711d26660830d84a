/*
 * Cancel button inside a popup of the network chooser: dismisses the PopupWindow it was given and
 * leaves the fragment untouched.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;

public class CancelPopupListener implements View.OnClickListener {
    public final ChoseNetworkFragment fragment;
    public final PopupWindow popupWindow;

    public CancelPopupListener(ChoseNetworkFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
