/*
 * Runs ConfirmListener's click handling on the dialog, then starts a new game.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.PinchBombFragment;

public class TryAgainListener extends ConfirmListener {

    public TryAgainListener(PinchBombFragment fragment, AlertDialog dialog) {
        super(fragment, dialog);
    }

    @Override
    public void onClick(View v) {
        // super runs first, so its handling of the dialog is done before startGame.
        super.onClick(v);
        fragment.startGame();
    }
}
