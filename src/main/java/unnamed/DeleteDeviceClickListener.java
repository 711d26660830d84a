/*
 * Delete button of the device info page; it only opens the confirmation dialog through
 * showDeleteDevDialog and deletes nothing itself.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class DeleteDeviceClickListener implements View.OnClickListener {
    public final ChangeInfoFragment fragment;

    public DeleteDeviceClickListener(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDeleteDevDialog();
    }
}
