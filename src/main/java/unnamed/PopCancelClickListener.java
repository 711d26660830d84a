/*
 * The cancel button only closes the popup; nothing is sent or stored, and the fragment is not
 * touched.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.braralor.meshlamp.ui.fragment.devicedetails.SwitchFragment;

public class PopCancelClickListener implements View.OnClickListener {
    public final SwitchFragment fragment;
    public final PopupWindow popupWindow;

    public PopCancelClickListener(SwitchFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
