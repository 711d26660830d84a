package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.PinchBombFragment;

public class TryAgainListener implements View.OnClickListener {
    public final PinchBombFragment fragment;
    public final AlertDialog dialog;

    public TryAgainListener(PinchBombFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.canStart = true;
        fragment.startGame();
    }
}
