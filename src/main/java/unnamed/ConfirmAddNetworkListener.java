/*
 * Confirm button of the add-network dialog. The typed text is checked in order for emptiness, byte
 * length, and a clash with a known mesh, and each refusal shows its own toast. Only a name that
 * passes every check closes the dialog and reaches addNewNetwork.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.braralor.meshlamp.model.Mesh;
import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;
import com.ws.mesh.gwi.R;

/**
 * Adds the typed network unless the name is empty, longer than NAME_LENGTH bytes or in use; the
 * dialog stays open on a refused name.
 */
public class ConfirmAddNetworkListener implements View.OnClickListener {
    public final ChoseNetworkFragment fragment;
    public final EditText editText;
    public final AlertDialog dialog;

    public ConfirmAddNetworkListener(ChoseNetworkFragment fragment, EditText editText, AlertDialog dialog) {
        this.fragment = fragment;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is not trimmed, so spaces count toward the length and a name made only of
        // spaces passes the empty check.
        String name = editText.getText().toString();
        if (name.isEmpty()) {
            fragment.showToast(R.string.name_can_not_null);
            return;
        }
        // Length is counted in bytes of the platform default charset, UTF-8 on Android, so a
        // character taking three bytes uses three of the limit.
        if (name.getBytes().length > ChoseNetworkFragment.NAME_LENGTH) {
            fragment.showToast(R.string.name_too_long);
            return;
        }
        // Both the stored name and the displayed showName of every mesh in the list are compared.
        for (Mesh mesh : fragment.mMeshes) {
            if (name.equals(mesh.name) || name.equals(mesh.showName)) {
                fragment.showToast(R.string.network_is_exist);
                return;
            }
        }
        dialog.dismiss();
        fragment.addNewNetwork(name);
    }
}
