package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;

/**
 * Focuses the group manager's name field and brings up the keyboard.
 */
public class ShowKeyboardRunnable implements Runnable {
    public final GroupManagerActivity activity;
    public final EditText editText;

    public ShowKeyboardRunnable(GroupManagerActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
