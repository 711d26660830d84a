/*
 * Shows the current firmware version in the fragment's label, preferring the text in
 * mCurrVersionText and falling back to mCurrVersion turned into a string.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class FirmwareVersionPostTask implements Runnable {
    public final ChangeInfoFragment fragment;

    public FirmwareVersionPostTask(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Does nothing when the fragment is not added to an activity.
        if (fragment.isAdded()) {
            fragment.mShowDeviceFirmware.setText(fragment.mCurrVersionText != null
                    ? fragment.mCurrVersionText : String.valueOf(fragment.mCurrVersion));
        }
    }
}
