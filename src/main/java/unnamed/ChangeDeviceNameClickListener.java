/*
 * Opens the fragment's name-edit dialog on click; the listener keeps no state and only delegates.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class ChangeDeviceNameClickListener implements View.OnClickListener {
    public final ChangeInfoFragment fragment;

    public ChangeDeviceNameClickListener(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popNameEditDialog();
    }
}
