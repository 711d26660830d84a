/*
 * Clears ChoseNetworkFragment's isShowPop flag each time the popup window this listener is
 * attached to is dismissed.
 */
package unnamed;

import android.widget.PopupWindow;

import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;

public class NetworkPopupDismissListener implements PopupWindow.OnDismissListener {

	public final ChoseNetworkFragment fragment;

	public NetworkPopupDismissListener(ChoseNetworkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.isShowPop = false;
	}

}
