package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;
import com.braralor.zxing.activity.CaptureActivity;

/**
 * Opens the QR scanner. It is started from the activity, so the request code comes back as is
 * and ThirdContentActivity hands the result to the fragment.
 */
public class ScanQrAddNetworkListener implements View.OnClickListener {
    public final ChoseNetworkFragment fragment;
    public final PopupWindow popupWindow;

    public ScanQrAddNetworkListener(ChoseNetworkFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), CaptureActivity.class), ChoseNetworkFragment.REQUEST_CODE);
    }
}
