package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class DelayedEditTextFocusTask implements Runnable {
    public final ChangeInfoFragment fragment;
    public final EditText editText;

    public DelayedEditTextFocusTask(ChangeInfoFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void run() {
        // Focus and the soft keyboard for the name field of the dialog.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }
}
