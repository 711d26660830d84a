package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;

public class ShowAddNetworkKeyboardRunnable implements Runnable {
    public final ChoseNetworkFragment fragment;
    public final EditText editText;

    public ShowAddNetworkKeyboardRunnable(ChoseNetworkFragment fragment, EditText editText) {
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
