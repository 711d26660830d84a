/*
 * Confirm button of the rename dialog on the device info page. The typed name, with leading and
 * trailing whitespace removed, goes to saveName along with the dialog. Because of the trim, a name
 * made only of spaces arrives as an empty string.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class ConfirmNameDialogClickListener implements View.OnClickListener {
    public final ChangeInfoFragment fragment;
    public final EditText editText;
    public final AlertDialog dialog;

    public ConfirmNameDialogClickListener(ChangeInfoFragment fragment, EditText editText, AlertDialog dialog) {
        this.fragment = fragment;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // saveName dismisses the dialog only when the name is accepted.
        fragment.saveName(editText.getText().toString().trim(), dialog);
    }
}
