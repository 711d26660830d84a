package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.braralor.meshlamp.ui.fragment.devicedetails.PwmDeviceCtrlFragment;

public class ShowKeyboardTask implements Runnable {
    public final PwmDeviceCtrlFragment fragment;
    public final EditText editText;

    public ShowKeyboardTask(PwmDeviceCtrlFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
