package unnamed;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;
import com.ws.mesh.gwi.R;

/**
 * Confirm of the group manager's rename dialog: an empty, too long (over 16 bytes, as for device
 * names) or already used group name is refused with a toast and the dialog stays open.
 */
public class ConfirmNameClickListener implements View.OnClickListener {
    public final GroupManagerActivity activity;
    public final EditText editText;
    public final AlertDialog dialog;

    public ConfirmNameClickListener(GroupManagerActivity activity, EditText editText, AlertDialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = editText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            activity.showToast(R.string.name_can_not_null);
        } else if (name.getBytes().length > 16) {
            activity.showToast(R.string.name_too_long);
        } else if (AppState.getGroupDao().hasGroup(name)) {
            activity.showToast(R.string.name_exist);
        } else {
            activity.changeGroupName(name, dialog);
        }
    }
}
