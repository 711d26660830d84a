package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;
import com.braralor.zxing.activity.CaptureActivity;

public class ControlParamClickListener implements View.OnClickListener {
    public final ChangeInfoFragment fragment;

    public ControlParamClickListener(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Scans the control parameters' QR code. Started from the activity, which passes the
        // result (request code REQ_EWM, extra "res_text") on to the fragment.
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        fragment.getActivity().startActivityForResult(intent, ChangeInfoFragment.REQ_EWM);
    }
}
